/*
 * Coroutine body that calls PlayerOverlayActionsKt.showControlsTemporarily when the captured
 * playback progress is positive, passing the captured isPlaying flag, the scope and the three
 * shared holders. Progress and the flag are copied in at construction and passed on by create, so
 * a run acts on the values from when the body was built.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $playbackProgress;
    public final boolean $isPlaying;
    public final CoroutineScope $scope;
    public final MutableState $isPlaying$delegate;
    public final MutableState $job$delegate;
    public final MutableState $playbackState$delegate;

    public PlaybackProgressCollector(int playbackProgress, boolean isPlaying, CoroutineScope scope, MutableState isPlaying$delegate, MutableState job$delegate, MutableState playbackState$delegate, Continuation continuation) {
        super(2, continuation);
        this.$playbackProgress = playbackProgress;
        this.$isPlaying = isPlaying;
        this.$scope = scope;
        this.$isPlaying$delegate = isPlaying$delegate;
        this.$job$delegate = job$delegate;
        this.$playbackState$delegate = playbackState$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackProgressCollector(this.$playbackProgress, this.$isPlaying, this.$scope, this.$isPlaying$delegate, this.$job$delegate, this.$playbackState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackProgressCollector playbackProgressCollector = (PlaybackProgressCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackProgressCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Zero and negative progress do nothing; e.g. progress 0 skips the call, progress 1 makes
        // it.
        if (this.$playbackProgress > 0) {
            // PlaybackStartCollector passes a live flag and a ready holder in the first and third
            // slots; here they are the isPlaying flag and the isPlaying holder.
            PlayerOverlayActionsKt.showControlsTemporarily(this.$isPlaying, this.$scope, this.$isPlaying$delegate, this.$job$delegate, this.$playbackState$delegate);
        }
        return Unit.INSTANCE;
    }
}
