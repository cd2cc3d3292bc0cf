/*
 * Fixes AD_LOADED on a single-ad event; the constructor takes only the time and the ad that
 * finished loading.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

/**
 * Dispatched when an ad is loaded.
 */
public class AdLoadedEvent extends SingleAdEventImpl implements SingleAdEvent {
    public AdLoadedEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_LOADED, timeStamp, ad);
    }
}
