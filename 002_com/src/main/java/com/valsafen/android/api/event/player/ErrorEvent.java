/*
 * Player event for PlayerEventTypes.ERROR, carrying the ValsaFenException that occurred.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.error.ValsaFenException;

public interface ErrorEvent extends PlayerEvent {
    ValsaFenException getErrorObject();
}
