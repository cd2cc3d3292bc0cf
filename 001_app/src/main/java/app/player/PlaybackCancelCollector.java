/*
 * Coroutine body that reacts to the shared scrub bar state. When ScrubBarState.active is true, it
 * cancels the Job in the job holder. Otherwise, if the ready holder reads true and the content is
 * not live, it calls PlayerOverlayActionsKt.showControlsTemporarily with the scope and the same
 * holders.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class PlaybackCancelCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $isLive;
    public final MutableState $playbackState$delegate;
    public final MutableState $job$delegate;
    public final MutableState $isReady$delegate;
    public final CoroutineScope $scope;

    public PlaybackCancelCollector(boolean isLive, MutableState playbackState$delegate, MutableState job$delegate, MutableState isReady$delegate, CoroutineScope scope, Continuation continuation) {
        super(2, continuation);
        this.$isLive = isLive;
        this.$playbackState$delegate = playbackState$delegate;
        this.$job$delegate = job$delegate;
        this.$isReady$delegate = isReady$delegate;
        this.$scope = scope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackCancelCollector(this.$isLive, this.$playbackState$delegate, this.$job$delegate, this.$isReady$delegate, this.$scope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackCancelCollector playbackCancelCollector = (PlaybackCancelCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackCancelCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The active check comes first: when active, the ready and live values are not read at
        // all.
        if (((ScrubBarState) this.$playbackState$delegate.getValue()).active) {
            Job job = (Job) this.$job$delegate.getValue();
            if (job != null) {
                job.cancel(null);
            }
        } else if ((Boolean) this.$isReady$delegate.getValue() && !this.$isLive) {
            // Since isLive must be false to reach this call, showControlsTemporarily always
            // receives false as its first argument here.
            PlayerOverlayActionsKt.showControlsTemporarily(this.$isLive, this.$scope, this.$isReady$delegate, this.$job$delegate, this.$playbackState$delegate);
        }
        return Unit.INSTANCE;
    }
}
