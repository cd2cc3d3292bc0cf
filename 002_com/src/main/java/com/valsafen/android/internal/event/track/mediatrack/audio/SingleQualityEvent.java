/*
 * Base of the media track events about one quality. The quality is protected, so subclasses can
 * print it directly, and getQuality exposes it to listeners.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

/**
 * Base of the media track events about one quality.
 */
public class SingleQualityEvent<Q, E> extends BaseEvent<E> {
    protected final Q quality;

    public SingleQualityEvent(EventType<E> type, Date date, Q quality) {
        super(type, date);
        this.quality = quality;
    }

    public Q getQuality() {
        return quality;
    }
}
