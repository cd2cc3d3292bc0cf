/*
 * Suspension frame for FlowEmitter.emit that holds the resumed value and a label word.
 */
package app.hub;

import player.FlowEmitter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final FlowEmitter owner;
    public int result;
    public Object value;

    public EmitContinuation(FlowEmitter flowEmitter, Continuation continuation) {
        super(continuation);
        this.owner = flowEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit to mark the frame as resumed, then re-enters emit with null and this
        // frame.
        this.result |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
