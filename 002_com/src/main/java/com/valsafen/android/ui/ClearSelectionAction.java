/*
 * Action that clears one player selection, then runs an optional completion callback and returns
 * Unit. Kind 0 sets the target video quality to null, and any other kind sets the active subtitle
 * track to null. With a null player the clearing step is skipped, but onComplete still runs.
 */
package com.valsafen.android.ui;

import coroutines.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearSelectionAction implements Function0 {
    /**
     * Chooses what invoke clears: 0 for video quality, any other value for the subtitle track.
     */
    public final int kind;
    public final Player player;
    public final Function0 onComplete;

    public ClearSelectionAction(Player player, Function0 onComplete, int kind) {
        this.kind = kind;
        this.player = player;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Player player = this.player;
                if (player != null) {
                    player.setTargetVideoQuality(null);
                }
                Function0 onComplete = this.onComplete;
                if (onComplete != null) {
                    onComplete.invoke();
                }
                return Unit.instance;
            default:
                Player subtitlePlayer = this.player;
                if (subtitlePlayer != null) {
                    subtitlePlayer.setActiveSubtitleTrack(null);
                }
                Function0 callback = this.onComplete;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.instance;
        }
    }
}
