/*
 * Player event with a segment's start time, an error string and a retry count.
 */
package com.valsafen.android.api.event.player;

public interface SegmentNotFoundEvent extends PlayerEvent {
    double getSegmentStartTime();

    String getError();

    int getRetryCount();
}
