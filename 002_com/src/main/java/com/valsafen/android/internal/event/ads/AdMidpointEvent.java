/*
 * Single-ad event fixed to AD_MIDPOINT; it extends SingleAdEventImpl without a type argument, and
 * getAd returns the Ad given here.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

public class AdMidpointEvent extends SingleAdEventImpl implements SingleAdEvent {
    public AdMidpointEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_MIDPOINT, timeStamp, ad);
    }
}
