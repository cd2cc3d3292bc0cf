/*
 * Resume state for a suspending ScrollHandler.scrollBy call: on resume it saves the result, sets
 * the sign bit of state and re-enters scrollBy with itself as the continuation.
 */
package app.scroll;

import wb.ContinuationImpl;

public final class FloatContinuation extends ContinuationImpl {
    public final ScrollHandler owner;
    public Object result;
    public int state;

    public FloatContinuation(ScrollHandler owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.scrollBy(0.0f, this);
    }
}
