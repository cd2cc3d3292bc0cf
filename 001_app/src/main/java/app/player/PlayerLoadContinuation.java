/*
 * Holds the resume result and label for PlayerViewModel.fetchViewerCount and, when resumed, calls
 * that method again with itself so it can continue.
 */
package app.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayerViewModel viewModel;

    public PlayerLoadContinuation(PlayerViewModel playerViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // The first argument is passed as null on resumption.
        return this.viewModel.fetchViewerCount(null, this);
    }
}
