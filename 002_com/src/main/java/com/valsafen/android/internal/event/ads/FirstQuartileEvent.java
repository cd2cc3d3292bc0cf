/*
 * Fixes AD_FIRST_QUARTILE on a single-ad event; the constructor takes only the time and the ad
 * that reached a quarter of its playback.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

/**
 * Dispatched when an ad is at its first quartile.
 */
public class FirstQuartileEvent extends SingleAdEventImpl implements SingleAdEvent {
    public FirstQuartileEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_FIRST_QUARTILE, timeStamp, ad);
    }
}
