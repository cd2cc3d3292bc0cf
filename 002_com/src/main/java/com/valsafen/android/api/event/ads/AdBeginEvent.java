/*
 * Gives listeners of AdsEventTypes.AD_BEGIN the ad that began.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

import adevents.AdEvent;

/**
 * Dispatched when an ad starts playing.
 */
public interface AdBeginEvent extends AdEvent {
    Ad getAd();
}
