/*
 * Action that sets the player's playback rate to the stored value, then runs the optional
 * completion callback and returns Unit.
 */
package com.valsafen.android.ui;

import coroutines.Unit;
import kotlin.jvm.functions.Function0;

public final class PlaybackRateAction implements Function0 {
    public final double rate;
    public final Player player;
    public final Function0 onComplete;

    public PlaybackRateAction(Player player, double rate, Function0 onComplete) {
        this.player = player;
        this.rate = rate;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        Player player = this.player;
        // With a null player the rate is not set, but onComplete still runs.
        if (player != null) {
            player.setPlaybackRate(this.rate);
        }
        Function0 onComplete = this.onComplete;
        if (onComplete != null) {
            onComplete.invoke();
        }
        return Unit.instance;
    }
}
