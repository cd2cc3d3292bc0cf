/*
 * A second resume point for FlowCollectorAdapter.emit, with the same shape as EmitContinuation.
 * invokeSuspend stores the result, flags label with its sign bit and re-enters emit with a null
 * value and this continuation.
 */
package app.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FlowCollectorAdapter collector;

    public FlowEmitContinuation(FlowCollectorAdapter collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
