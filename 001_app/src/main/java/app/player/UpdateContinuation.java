/*
 * Resume state for PlayerViewModel.resolveCrowdChatId: cached holds a ShowMapper across a
 * suspension, and invokeSuspend re-enters that method with a null argument and this continuation.
 */
package app.player;

import app.listing.ShowMapper;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public ShowMapper cached;
    public int label;
    public Object result;
    public final PlayerViewModel owner;

    public UpdateContinuation(PlayerViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return owner.resolveCrowdChatId(null, this);
    }
}
