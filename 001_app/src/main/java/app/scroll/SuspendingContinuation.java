/*
 * Resume state for the suspending FeatureToggle.process call. It keeps the resumed value, a
 * receiver, an IntRect and two ints across suspension points. On resume it sets the sign bit of
 * labelIndex and calls process again with null arguments and itself.
 */
package app.scroll;

import app.density.IntRect;
import wb.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object value;
    public Object receiver;
    public IntRect scrollStream;
    public int savedInt;
    public int savedSecondInt;
    public final FeatureToggle owner;
    public int labelIndex;

    public SuspendingContinuation(FeatureToggle statusSnapshot, ContinuationImpl continuation) {
        super(continuation);
        this.owner = statusSnapshot;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.labelIndex |= Integer.MIN_VALUE;
        return FeatureToggle.process(this.owner, null, null, this);
    }
}
