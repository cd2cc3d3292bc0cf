/*
 * Carries the ad break for the break event types in AdsEventTypes.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;

import adevents.AdEvent;

/**
 * An ad event about one ad break.
 */
public interface AdBreakEvent extends AdEvent {
    AdBreak getAdBreak();
}
