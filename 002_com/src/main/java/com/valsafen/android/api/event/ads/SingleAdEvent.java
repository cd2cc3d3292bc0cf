/*
 * Shared by the AdsEventTypes entries that concern a single ad.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;

import adevents.AdEvent;

/**
 * An ad event about one ad.
 */
public interface SingleAdEvent<E> extends AdEvent {
    Ad getAd();
}
