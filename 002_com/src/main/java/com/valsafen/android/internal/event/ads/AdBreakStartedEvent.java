/*
 * Fixes AD_BREAK_BEGIN on the PendingLoad ad-break base; the event carries the starting break and
 * its time, and getType reports the begin type.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdBreakEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

/**
 * Dispatched when an ad break starts.
 */
public class AdBreakStartedEvent extends PendingLoad<AdBreakEvent> implements AdBreakEvent {
    public AdBreakStartedEvent(Date timeStamp, AdBreak adBreak) {
        super(AdsEventTypes.AD_BREAK_BEGIN, timeStamp, adBreak);
    }
}
