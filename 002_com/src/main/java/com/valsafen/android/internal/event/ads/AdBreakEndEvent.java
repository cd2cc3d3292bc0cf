/*
 * Event fixed to the AD_BREAK_END type; the constructor passes the AD_BREAK_END type, its
 * timestamp and its AdBreak, in that order, to the PendingLoad constructor.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

import adevents.InternalAdBreakEndEvent;

public class AdBreakEndEvent extends PendingLoad<InternalAdBreakEndEvent> implements InternalAdBreakEndEvent {
    public AdBreakEndEvent(Date timeStamp, AdBreak adBreak) {
        super(AdsEventTypes.AD_BREAK_END, timeStamp, adBreak);
    }
}
