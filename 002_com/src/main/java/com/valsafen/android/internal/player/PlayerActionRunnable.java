/*
 * Wraps a deferred play or pause call on a PlayerImpl as a Runnable: mode 0 calls play, and any
 * other mode calls pause.
 */
package com.valsafen.android.internal.player;

public final class PlayerActionRunnable implements Runnable {
    public final int mode;
    public final PlayerImpl player;

    public PlayerActionRunnable(PlayerImpl playerImpl, int mode) {
        this.mode = mode;
        this.player = playerImpl;
    }

    @Override 
    public final void run() {
        switch (mode) {
            case 0:
                player.play();
                return;
            default:
                player.pause();
        }
    }
}
