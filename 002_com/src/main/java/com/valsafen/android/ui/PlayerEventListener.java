/*
 * Turns incoming events into refresh calls on one PlayerImpl, with kind, fixed at construction,
 * choosing what to refresh. Most kinds refresh a single property and ignore the event itself. Some
 * kinds share a refresh; for example 0, 11, 15 and 19 to 21 all refresh playback state. Kinds 23
 * and 24 refresh several properties together. Any kind not listed, including negative values and
 * values above 26, falls through to updatePresentationMode.
 */
package com.valsafen.android.ui;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.ErrorEvent;

public final class PlayerEventListener implements EventListener {
    /**
     * Must match the event this listener receives, because kind 24 casts the event to ErrorEvent
     * and any other event type there throws ClassCastException.
     */
    public final int kind;
    public final PlayerImpl player;

    public PlayerEventListener(PlayerImpl playerImpl, int kind) {
        this.kind = kind;
        this.player = playerImpl;
    }

    @Override
    public final void handleEvent(Event event) {
        switch (this.kind) {
            case 0:
                this.player.updatePlaybackState();
                return;
            // Kinds 1, 2 and 3 all refresh the video track list.
            case 1:
                this.player.updateVideoTracks();
                return;
            case 2:
                this.player.updateVideoTracks();
                return;
            case 3:
                this.player.updateVideoTracks();
                return;
            case 4:
                this.player.updateActiveVideoTrack();
                return;
            case 5:
                this.player.updateVideoQuality();
                return;
            // Kinds 6 and 7 both refresh the audio track list.
            case 6:
                this.player.updateAudioTracks();
                return;
            case 7:
                this.player.updateAudioTracks();
                return;
            case 8:
                this.player.updateActiveAudioTrack();
                return;
            // Kinds 9 and 10 both refresh the text track list, and kinds 13 and 14 both refresh
            // cast state.
            case 9:
                this.player.updateTextTracks();
                return;
            case 10:
                this.player.updateTextTracks();
                return;
            case 11:
                this.player.updatePlaybackState();
                return;
            case 12:
                this.player.updateActiveTextTrack();
                return;
            case 13:
                this.player.updateCastState();
                return;
            case 14:
                this.player.updateCastState();
                return;
            case 15:
                this.player.updatePlaybackState();
                return;
            case 16:
                this.player.updateCurrentTime();
                return;
            case 17:
                this.player.updateDuration();
                return;
            case 18:
                this.player.updateAdState();
                return;
            case 19:
                this.player.updatePlaybackState();
                return;
            case 20:
                this.player.updatePlaybackState();
                return;
            case 21:
                this.player.updatePlaybackState();
                return;
            case 22:
                this.player.updateVideoSize();
                return;
            case 23:
                // Full refresh with the error cleared. The source is reread from the underlying
                // player, or null if there is none, and playback state, duration, video size,
                // video tracks and ad state are refreshed afterwards.
                this.player.updateSource(this.player.getPlayer() != null ? this.player.getPlayer().getSource() : null);
                this.player.updateError(null);
                // Only this branch resets started to false and rereads cast from the view, which
                // is null when there is no view.
                this.player.updateStarted(false);
                this.player.updateCast(this.player.getValsafenView() != null ? this.player.getValsafenView().getCast() : null);
                this.player.updatePlaybackState();
                this.player.updateDuration();
                this.player.updateVideoSize();
                this.player.updateVideoTracks();
                this.player.updateAdState();
                return;
            case 24:
                // Same refresh as kind 23, except that it stores the error object from the event
                // instead of clearing it and leaves started and cast unchanged.
                this.player.updateSource(this.player.getPlayer() != null ? this.player.getPlayer().getSource() : null);
                this.player.updateError(((ErrorEvent) event).getErrorObject());
                this.player.updatePlaybackState();
                this.player.updateDuration();
                this.player.updateVideoSize();
                this.player.updateVideoTracks();
                this.player.updateAdState();
                return;
            case 25:
                this.player.updateVolume();
                return;
            case 26:
                this.player.updatePlaybackRate();
                return;
            default:
                this.player.updatePresentationMode();
                return;
        }
    }
}
