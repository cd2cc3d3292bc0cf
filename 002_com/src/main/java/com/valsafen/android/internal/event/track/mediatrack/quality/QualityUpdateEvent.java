/*
 * An event with no payload beyond its type and date, both passed straight to BaseEvent; its type
 * parameter is Object, so it is built from an EventType<Object>.
 */
package com.valsafen.android.internal.event.track.mediatrack.quality;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Dispatched by a quality when its properties change.
 */
public class QualityUpdateEvent extends BaseEvent<Object> implements Event {
    public QualityUpdateEvent(EventType<Object> type, Date date) {
        super(type, date);
    }

    @Override
    public String toString() {
        return "quality.UpdateEvent{" + super.toString() + " }";
    }
}
