/*
 * Stores the 29 values of one PlayerUiKt.ControlsLayout call plus two changed-flag words, and
 * replays the call with the given Composer when Compose restarts the scope. The long parameter
 * list spreads its changed bits over more than one int, so both words are kept and forwarded, each
 * through updateChangedFlags. Only the first word gets the force bit added.
 */
package app.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda that re-invokes ControlsLayout with the captured arguments.
public final class PlayerConfigurer implements Function2 {
    public final Modifier config;
    public final ValsaFenOverlayUiState viewModel;
    public final boolean autoPlay;
    public final int minWidth;
    public final int maxWidth;
    public final boolean fullscreen;
    public final Function0 onClick;
    public final q0.w_2 theme;
    public final boolean showControls;
    public final Function0 onPlay;
    public final Function1 onSeek;
    public final Function1 onProgress;
    public final boolean isLooping;
    public final boolean isLive;
    public final Function0 onEnded;
    public final Function0 onError;
    public final Function1 onTime;
    public final Function0 onPause;
    public final Function0 onWaiting;
    public final Function0 onReady;
    public final boolean showCaptions;
    public final boolean showAds;
    public final boolean isInline;
    public final int minHeight;
    public final boolean isCompact;
    public final int maxHeight;
    public final float aspectRatio;
    public final boolean isLandscape;
    public final boolean isPip;
    /**
     * First changed word, as received when this object was built.
     */
    public final int flagsA;
    /**
     * Second changed word, forwarded to ControlsLayout without any bit added.
     */
    public final int flagsB;

    public PlayerConfigurer(Modifier config, ValsaFenOverlayUiState viewModel, boolean autoPlay, int minWidth, int maxWidth, boolean fullscreen, Function0 onClick, q0.w_2 theme, boolean showControls, Function0 onPlay, Function1 onSeek, Function1 onProgress, boolean isLooping, boolean isLive, Function0 onEnded, Function0 onError, Function1 onTime, Function0 onPause, Function0 onWaiting, Function0 onReady, boolean showCaptions, boolean showAds, boolean isInline, int minHeight, boolean isCompact, int maxHeight, float aspectRatio, boolean isLandscape, boolean isPip, int flagsA, int flagsB) {
        this.config = config;
        this.viewModel = viewModel;
        this.autoPlay = autoPlay;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.fullscreen = fullscreen;
        this.onClick = onClick;
        this.theme = theme;
        this.showControls = showControls;
        this.onPlay = onPlay;
        this.onSeek = onSeek;
        this.onProgress = onProgress;
        this.isLooping = isLooping;
        this.isLive = isLive;
        this.onEnded = onEnded;
        this.onError = onError;
        this.onTime = onTime;
        this.onPause = onPause;
        this.onWaiting = onWaiting;
        this.onReady = onReady;
        this.showCaptions = showCaptions;
        this.showAds = showAds;
        this.isInline = isInline;
        this.minHeight = minHeight;
        this.isCompact = isCompact;
        this.maxHeight = maxHeight;
        this.aspectRatio = aspectRatio;
        this.isLandscape = isLandscape;
        this.isPip = isPip;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public Object invoke(Object arg, Object changedArg) {
        Composer composer = (Composer) arg;
        ((Integer) changedArg).intValue();
        // Only the first word gets 0x1 ORed in. For example, flagsA of 0x6 becomes 0x7 before
        // updateChangedFlags.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 0x1);
        // flagsB passes through updateChangedFlags as is.
        int $changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        // The argument order must match ControlsLayout's parameters exactly. Many neighbouring
        // parameters share a type, such as several Function0 callbacks and booleans, so a swap
        // would still compile but pass callbacks and flags into the wrong slots.
        PlayerUiKt.ControlsLayout(this.config, this.viewModel, this.autoPlay, this.minWidth, this.maxWidth, this.fullscreen, this.onClick, this.theme, this.showControls, this.onPlay, this.onSeek, this.onProgress, this.isLooping, this.isLive, this.onEnded, this.onError, this.onTime, this.onPause, this.onWaiting, this.onReady, this.showCaptions, this.showAds, this.isInline, this.minHeight, this.isCompact, this.maxHeight, this.aspectRatio, this.isLandscape, this.isPip, composer, $changed, $changed2);
        return Unit.INSTANCE;
    }
}
