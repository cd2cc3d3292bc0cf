/*
 * Player event, with a caller-supplied type, that carries the start time of a segment, an error
 * message and a retry count. The constructor order is start time, error, count, and each value is
 * stored unchecked: the message may be null and the count may be zero or negative.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.SegmentNotFoundEvent;

import java.util.Date;

public class SegmentNotFoundEventImpl extends AbstractPlayerEvent<SegmentNotFoundEvent> implements SegmentNotFoundEvent {
    private final String error;
    private final int retryCount;
    private final double segmentStartTime;

    public SegmentNotFoundEventImpl(EventType<SegmentNotFoundEvent> eventType, Date timeStamp, double segmentStartTime, String error, int retryCount) {
        super(eventType, timeStamp);
        this.segmentStartTime = segmentStartTime;
        this.error = error;
        this.retryCount = retryCount;
    }

    @Override
    public String getError() {
        return this.error;
    }

    @Override
    public int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public double getSegmentStartTime() {
        return this.segmentStartTime;
    }
}
