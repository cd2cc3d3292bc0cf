/*
 * Ad event fixed to the AD_BEGIN type, carrying its timestamp and the Ad that SingleAdEventImpl
 * stores and returns from getAd.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

import adevents.InternalAdBeginEvent;

public class AdBeginEvent extends SingleAdEventImpl<InternalAdBeginEvent> implements InternalAdBeginEvent {
    public AdBeginEvent(Date timeStamp, Ad ad) {
        super(AdsEventTypes.AD_BEGIN, timeStamp, ad);
    }
}
