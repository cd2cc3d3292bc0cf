package com.valsafen.android.api.event.player;

import player.events.InternalEvent;
import player.events.replies.PlaybackEvent;

/**
 * Base of the events a player dispatches.
 */
public interface PlayerEvent extends PlaybackEvent, InternalEvent {
}
