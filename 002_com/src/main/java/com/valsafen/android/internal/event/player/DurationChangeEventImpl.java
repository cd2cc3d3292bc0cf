/*
 * Player event, with a caller-supplied type, that carries a duration. The duration is a boxed
 * Double, so it can be null, and getDuration returns it exactly as given.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;

import java.util.Date;

public class DurationChangeEventImpl extends AbstractPlayerEvent<DurationChangeEvent> implements DurationChangeEvent {
    private final Double duration;

    public DurationChangeEventImpl(EventType<DurationChangeEvent> eventType, Date timeStamp, Double duration) {
        super(eventType, timeStamp);
        this.duration = duration;
    }

    @Override
    public Double getDuration() {
        return this.duration;
    }
}
