/*
 * Base of the ad events about one ad break. It holds the break next to the type and time kept by
 * BaseEvent, and puts the break first in toString.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.BaseEvent;

import java.util.Date;

import adevents.InternalAdsEvent;

/**
 * Base of the ad events about one ad break.
 */
public class PendingLoad<E> extends BaseEvent<E> implements InternalAdsEvent {
    private final AdBreak adBreak;

    public PendingLoad(EventType eventType, Date timeStamp, AdBreak adBreak) {
        super(eventType, timeStamp);
        this.adBreak = adBreak;
    }

    public AdBreak getAdBreak() {
        return adBreak;
    }

    @Override
    public String toString() {
        // Yields, for example, "adBreak=B, type=T, date=D"; the subclasses shown here do not
        // override it, so this is their whole text.
        return "adBreak=" + adBreak + super.toString();
    }
}
