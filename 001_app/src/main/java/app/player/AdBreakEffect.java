/*
 * Coroutine body that acts only once the session in stateRef reports isEnded and snapshotRef holds
 * a ContentItem. Items with a milbLevel start a TransitionLambda in the view model scope, guarded
 * by the Boolean in loadingRef so that one load runs at a time. Replayable items without a level
 * have their id passed to watchProgressTracker. The body never suspends and always returns Unit.
 */
package app.player;

import X.MutableState;
import app.model.ContentItem;
import dd.CoroutineScope;
import dd.Job;
import Eb.Function2;
import androidx.lifecycle.ViewModelKt;
import ub.Continuation;
import vb.CoroutineSingletons;
import wb.SuspendLambda;
import m0.ResultKt;
import qb.Unit;

public final class AdBreakEffect extends SuspendLambda implements Function2 {
    public final PlayerViewModel viewModel;
    public final MutableState stateRef;
    public final MutableState snapshotRef;
    public final MutableState loadingRef;

    public AdBreakEffect(PlayerViewModel playerViewModel, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.stateRef = mutableState;
        this.snapshotRef = mutableState2;
        this.loadingRef = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdBreakEffect(this.viewModel, this.stateRef, this.snapshotRef, this.loadingRef, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance with the same three captured states and runs its body
        // at once; the first argument must be a CoroutineScope for the cast, but is not otherwise
        // read.
        AdBreakEffect effect = (AdBreakEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        ContentItem contentItem;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // If the session has not ended, or no ContentItem is held, nothing is read or written.
        if (((PlaybackSessionState) this.stateRef.getValue()).isEnded && (contentItem = (ContentItem) this.snapshotRef.getValue()) != null) {
            PlayerViewModel playerViewModel = this.viewModel;
            String level = contentItem.milbLevel;
            // A true loadingRef skips both branches for an item with a level, because the tracking
            // branch below also needs level to be null.
            if (level != null && !((Boolean) this.loadingRef.getValue()).booleanValue()) {
                // Set before launching, so a run that arrives in the meantime sees true; nothing
                // in this body sets it back to false.
                this.loadingRef.setValue(Boolean.TRUE);
                Job job = playerViewModel.loadJob;
                if (job != null) {
                    job.cancel(null);
                }
                // The new Job replaces the cancelled one in loadJob, so the next run can cancel it
                // the same way; returning here skips the tracking branch.
                playerViewModel.loadJob = dd.B_2.v(ViewModelKt.getViewModelScope(playerViewModel), null, new TransitionLambda(playerViewModel, contentItem, null), 3);
                return Unit.INSTANCE;
            }
            if (contentItem.isReplayable && level == null) {
                playerViewModel.watchProgressTracker.track(contentItem.id);
            }
        }
        return Unit.INSTANCE;
    }
}
