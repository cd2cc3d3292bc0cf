/*
 * Suspension state for PlayerViewModel.runCountdown: the item, flag and count fields hold values
 * across a suspension, and on resume runCountdown is re-entered with the saved info and flag.
 */
package app.player;

import app.model.ContentItem;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetStateContinuation extends ContinuationImpl {
    public boolean flag;
    public ContentItem info;
    public int label;
    public int count;
    public Object result;
    public final PlayerViewModel owner;

    public SetStateContinuation(PlayerViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return owner.runCountdown(info, flag, this);
    }
}
