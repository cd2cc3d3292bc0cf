/*
 * Carries an ad failure under the AD_ERROR type: the ad, which may be null, and the error text,
 * both fixed when the event is built and never changed.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

/**
 * Dispatched when an ad fails, or the ads as a whole fail when the ad is null.
 */
public class AdErrorEvent extends AbstractAdsEvent implements com.valsafen.android.api.event.ads.AdErrorEvent {
    private final Ad ad;
    private final String error;

    public AdErrorEvent(Date timeStamp, Ad ad, String error) {
        super(AdsEventTypes.AD_ERROR, timeStamp);
        this.ad = ad;
        this.error = error;
    }

    @Override
    public Ad getAd() {
        return ad;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // The output names the API interface and ends with the base type and date, for example
        // "ads.AdErrorEvent{ad=null, error=E, type=T, date=D }".
        return "ads.AdErrorEvent{ad=" + ad + ", error=" + error + super.toString() + " }";
    }
}
