/*
 * Single-ad event fixed to AD_END; it extends SingleAdEventImpl without a type argument, and getAd
 * returns the Ad given here.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.ads.SingleAdEvent;

import java.util.Date;

public class AdEndEvent extends SingleAdEventImpl implements SingleAdEvent {
    public AdEndEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_END, timeStamp, ad);
    }
}
