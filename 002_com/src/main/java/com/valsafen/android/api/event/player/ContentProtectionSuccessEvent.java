/*
 * Player event naming, as a string, the media track type concerned.
 */
package com.valsafen.android.api.event.player;

public interface ContentProtectionSuccessEvent extends PlayerEvent {
    String getMediaTrackType();
}
