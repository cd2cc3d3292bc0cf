/*
 * Forwards every fullscreen change to the player's updateFullscreen and ignores the isFullscreen
 * flag that is passed in.
 */
package com.valsafen.android.ui;

public final class FullscreenChangeListener implements FullscreenHandler.OnFullscreenChangeListener {
    public final PlayerImpl player;

    public FullscreenChangeListener(PlayerImpl playerImpl) {
        this.player = playerImpl;
    }

    @Override
    public final void onFullscreenChange(boolean isFullscreen) {
        this.player.updateFullscreen();
    }
}
