/*
 * Player event with the playback time, an init data type and init data, both strings.
 */
package com.valsafen.android.api.event.player;

public interface MediaEncryptedEvent extends PlayerEvent {
    double getCurrentTime();

    String getInitDataType();

    String getInitData();
}
