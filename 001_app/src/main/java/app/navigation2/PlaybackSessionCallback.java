/*
 * Routes media session transport commands from the system to the activity's
 * BackgroundPlayerController. Pause and play delegate directly. Stop tears down Mux tracking,
 * stops the player and resets every playback field on the controller. It then calls publishState,
 * sets the controller's state flow to null and resets the shared PlayerAdapterHandler. Each onStop
 * call reads the controller from the activity afresh, so the controller in use at that moment is
 * the one that gets cleared.
 */
package app.navigation2;

import android.media.session.MediaSession;
import android.util.Log;

import app.analytics.MuxTracker;
import app.belsario.Defaults;
import app.belsario.PlayerAdapterHandler;
import app.player.BackgroundPlayerController;
import app.player.CachedPlayerSnapshot;
import app.player.PlayerState;

import com.ralvonex.ballylive.feature.presentation.navigation.MainActivity;
import com.mux.stats.sdk.muxstats.theoplayer.MuxBaseSDKTheoPlayer;
import com.valsafen.android.api.player.Player;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PlaybackSessionCallback extends MediaSession.Callback {
    public final MainActivity this$0;

    public PlaybackSessionCallback(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public final void onPause() {
        this.this$0.getBackgroundPlayerController().pause2();
    }

    @Override
    public final void onPlay() {
        this.this$0.getBackgroundPlayerController().resumeIfPossible2();
    }

    @Override
    public final void onStop() {
        BackgroundPlayerController controller = this.this$0.getBackgroundPlayerController();
        MuxTracker muxTracker = controller.muxTracker;
        MuxBaseSDKTheoPlayer muxStats = muxTracker.muxStats;
        // Release is skipped when no stats object exists, but the four tracker references are
        // cleared either way.
        if (muxStats != null) {
            muxStats.release();
        }
        muxTracker.muxStats = null;
        muxTracker.playerView = null;
        muxTracker.player = null;
        muxTracker.customerData = null;
        Object result;
        // A throw from player.stop() is captured as a Kotlin Result failure, so the reset below
        // still runs. A null player gives a null result, which counts as no error.
        try {
            Player player = controller.player;
            if (player != null) {
                player.stop();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // Result.exceptionOrNull
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Log.e("BgValsaFen", "stop(): error", error);
        }
        // These resets all happen before publishState, so it runs only after every field has its
        // idle value.
        controller.currentSource = null;
        controller.state = PlayerState.IDLE;
        controller.currentMediaId = null;
        controller.currentMediaUrl = null;
        controller.isPrepared = false;
        controller.isPlaying = false;
        controller.isBuffering = false;
        controller.isEnded = false;
        controller.isLive = false;
        controller.pendingPosition = null;
        controller.snapshot = new CachedPlayerSnapshot();
        controller.publishState();
        controller.stateFlow.setValue(null);
        ((PlayerAdapterHandler) Defaults.tertiaryLazy.getValue()).reset();
    }
}
