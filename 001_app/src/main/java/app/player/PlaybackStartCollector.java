/*
 * Coroutine body that calls PlayerOverlayActionsKt.showControlsTemporarily once the captured ready
 * flag is true and the captured item id is positive. Ready is captured twice: as a boolean that
 * decides the check and as a holder passed on to showControlsTemporarily, so the check does not
 * read the holder's current value.
 */
package app.player;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaybackStartCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $isReady;
    public final int $itemId;
    public final boolean $isLive;
    public final CoroutineScope $scope;
    public final MutableState $isReady$delegate;
    public final MutableState $job$delegate;
    public final MutableState $playbackState$delegate;

    public PlaybackStartCollector(boolean isReady, int itemId, boolean isLive, CoroutineScope scope, MutableState isReady$delegate, MutableState job$delegate, MutableState playbackState$delegate, Continuation continuation) {
        super(2, continuation);
        this.$isReady = isReady;
        this.$itemId = itemId;
        this.$isLive = isLive;
        this.$scope = scope;
        this.$isReady$delegate = isReady$delegate;
        this.$job$delegate = job$delegate;
        this.$playbackState$delegate = playbackState$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaybackStartCollector(this.$isReady, this.$itemId, this.$isLive, this.$scope, this.$isReady$delegate, this.$job$delegate, this.$playbackState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PlaybackStartCollector playbackStartCollector = (PlaybackStartCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        playbackStartCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // An item id of 0 or below skips the call even when ready; e.g. ready with id 0 does
        // nothing, ready with id 7 makes the call.
        if (this.$isReady && this.$itemId > 0) {
            // isLive is passed as a captured value, so showControlsTemporarily sees the live state
            // from when this body was created.
            PlayerOverlayActionsKt.showControlsTemporarily(this.$isLive, this.$scope, this.$isReady$delegate, this.$job$delegate, this.$playbackState$delegate);
        }
        return Unit.INSTANCE;
    }
}
