/*
 * Suspension frame for IxleLorViewModel.checkLiveStatus. It stores the resumed result, sets its
 * label's sign bit, and re-enters that static method with itself.
 */
package app.hub;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardContinuation extends ContinuationImpl {
    public int label;
    public final IxleLorViewModel owner;
    public Object result;

    public ForwardContinuation(IxleLorViewModel ixleLorViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = ixleLorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return IxleLorViewModel.checkLiveStatus(this.owner, this);
    }
}
