/*
 * Bundles the player interface with the stop callback and a listener that the caller assigns
 * later. Commands go through player's resume, pause and seekTo, and status is read through its
 * three getters.
 */
package app.screen.sync;

import app.video.AdState;
import app.video.TrackStatus;
import app.video.VideoState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's player as the sync SDK sees it: commands from senders go to player, the status
 * monitor (listener) polls its status, and onStop runs when a sender stops the video.
 */
public final class PlayerAdapter {

    /** The app's player controls and status. */
    public interface Player {
        void resume();

        void pause();

        void seekTo(double positionSeconds);

        VideoState getVideoStatus();

        AdState getAdStatus();

        TrackStatus getTrackStatus();
    }

    public final Player player;
    public Function0<Unit> onStop;
    public RequestExtension listener;

    /**
     * listener starts null; only player and onStop are set here.
     */
    public PlayerAdapter(Player player, Function0<Unit> onStop) {
        this.player = player;
        this.onStop = onStop;
    }

    @Override
    public String toString() {
        return "PlayerAdapter{player=" + player + "}";
    }
}
