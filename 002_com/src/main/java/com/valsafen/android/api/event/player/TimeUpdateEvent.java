/*
 * Player event for TIMEUPDATE, pairing the playback time with a java.util.Date program date time.
 */
package com.valsafen.android.api.event.player;

import java.util.Date;

public interface TimeUpdateEvent extends PlayerEvent {
    double getCurrentTime();

    Date getCurrentProgramDateTime();
}
