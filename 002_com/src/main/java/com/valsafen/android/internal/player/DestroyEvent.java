package com.valsafen.android.internal.player;

import com.valsafen.android.api.event.player.PlayerEvent;

/**
 * Dispatched once when the player is destroyed, before its listeners are cleared.
 */
public interface DestroyEvent extends PlayerEvent {
}
