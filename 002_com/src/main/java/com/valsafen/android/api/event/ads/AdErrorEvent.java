package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

import adevents.AdEvent;

/**
 * Dispatched when an ad fails.
 */
public interface AdErrorEvent extends AdEvent {
    /**
     * The ad that failed, or null when the failure is not about one ad.
     */
    Ad getAd();

    /**
     * The description of the error.
     */
    String getError();
}
