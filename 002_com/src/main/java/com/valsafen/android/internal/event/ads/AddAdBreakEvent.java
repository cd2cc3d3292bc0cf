/*
 * AdBreakEvent fixed to the ADD_AD_BREAK type; the constructor passes the ADD_AD_BREAK type, its
 * timestamp and its AdBreak to PendingLoad, typed with Object.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdBreakEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;

import java.util.Date;

public class AddAdBreakEvent extends PendingLoad<Object> implements AdBreakEvent {
    public AddAdBreakEvent(Date timeStamp, AdBreak adBreak) {
        super(AdsEventTypes.ADD_AD_BREAK, timeStamp, adBreak);
    }
}
