/*
 * Fixes REMOVE_AD_BREAK on the ad-break base, so this event carries a whole removed ad break, not
 * a single ad, together with its time.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdBreakEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

/**
 * Dispatched when an ad break is removed.
 */
public class RemoveAdEvent extends PendingLoad<AdBreakEvent> implements AdBreakEvent {
    public RemoveAdEvent(Date timeStamp, AdBreak adBreak) {
        super(AdsEventTypes.REMOVE_AD_BREAK, timeStamp, adBreak);
    }
}
