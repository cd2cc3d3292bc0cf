/*
 * Fixes AD_THIRD_QUARTILE on a single-ad event; the constructor takes only the time and the ad
 * that reached three quarters of its playback.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

/**
 * Dispatched when an ad is at its third quartile.
 */
public class ThirdQuartileEvent extends SingleAdEventImpl implements SingleAdEvent {
    public ThirdQuartileEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_THIRD_QUARTILE, timeStamp, ad);
    }
}
