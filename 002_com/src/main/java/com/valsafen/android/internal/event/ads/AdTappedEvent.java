/*
 * Fixes AD_TAPPED on a single-ad event; the constructor takes only the time and the ad that was
 * tapped.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

/**
 * Dispatched when an ad is tapped.
 */
public class AdTappedEvent extends SingleAdEventImpl implements SingleAdEvent {
    public AdTappedEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_TAPPED, timeStamp, ad);
    }
}
