/*
 * Fixes AD_BREAK_PASSED on the ad-break base PendingLoad, so callers pass only the time and the
 * break, and the event is typed as an AdBreakEvent.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdBreakEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

/**
 * Dispatched when an ad break has been passed without playing.
 */
public class AdBreakPassedEvent extends PendingLoad<AdBreakEvent> implements AdBreakEvent {
    public AdBreakPassedEvent(Date timeStamp, AdBreak adBreak) {
        super(AdsEventTypes.AD_BREAK_PASSED, timeStamp, adBreak);
    }
}
