/*
 * Fixes the type to ADD_AD on a single-ad event, so a caller supplies only the time and the ad
 * that joined the schedule.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

/**
 * Dispatched when an ad is added to the ad schedule.
 */
public class AdAddedEvent extends SingleAdEventImpl implements SingleAdEvent {
    public AdAddedEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.ADD_AD, timeStamp, ad);
    }
}
