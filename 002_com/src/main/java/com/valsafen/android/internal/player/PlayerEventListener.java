/*
 * Routes events to a PlayerImpl according to mode. Mode 0 forwards playback events to
 * dispatchEvent, and any other mode treats the event as a destroy event and calls onDestroy.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;

import com.valsafen.android.internal.player.DestroyEvent;
import player.events.replies.PlaybackEvent;

public final class PlayerEventListener implements EventListener<Event> {
    public final int mode;
    public final PlayerImpl player;

    public PlayerEventListener(PlayerImpl playerImpl, int mode) {
        this.mode = mode;
        this.player = playerImpl;
    }

    @Override
    public final void handleEvent(Event event) {
        switch (mode) {
            case 0:
                // The cast requires that only playback events reach a mode-0 listener, because any
                // other event type throws ClassCastException here.
                player.dispatchEvent((PlaybackEvent) event);
                return;
            default:
                player.onDestroy((DestroyEvent) event);
        }
    }
}
