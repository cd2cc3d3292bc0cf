package com.valsafen.android.api.event.track.mediatrack.quality;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * Provides event types for dealing with quality events.
 */
public class QualityEventTypes {

    /**
     * Quality update event type.
     */
    public static final EventType<Object> UPDATE = new EventTypeImpl<>("update");

}
