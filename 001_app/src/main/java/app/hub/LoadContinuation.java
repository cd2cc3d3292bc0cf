/*
 * Suspension frame for StateCollector.handleAuthState that keeps an Authenticated value across
 * suspension, alongside the result and label.
 */
package app.hub;

import app.model.Authenticated;
import app.player.StateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Authenticated authenticated;
    public int label;
    public final StateCollector owner;
    public Object result;

    public LoadContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.owner = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the label's sign bit to mark a resumption, then re-enters handleAuthState with null
        // and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleAuthState(null, this);
    }
}
