/*
 * Ad event carrying one Ad: the type and timestamp go to AbstractAdsEvent, and the Ad is stored
 * without any check, so getAd returns exactly what the constructor received, null included.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

import adevents.InternalAdsEvent;

public class SingleAdEventImpl<E extends InternalAdsEvent> extends AbstractAdsEvent<E> implements SingleAdEvent<E> {
    private final Ad ad;

    public SingleAdEventImpl(EventType eventType, Date timeStamp, Ad ad) {
        super(eventType, timeStamp);
        this.ad = ad;
    }

    @Override
    public Ad getAd() {
        return this.ad;
    }
}
