/*
 * Suspension frame for StateCollector.handleAuthState. It stores the resumed value, sets the sign
 * bit of its label word, and re-enters handleAuthState with null and itself.
 */
package app.hub;

import app.player.StateCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public int result;
    public final StateCollector source;
    public Object value;

    public SourceContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.source = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.result |= Integer.MIN_VALUE;
        return this.source.handleAuthState(null, this);
    }
}
