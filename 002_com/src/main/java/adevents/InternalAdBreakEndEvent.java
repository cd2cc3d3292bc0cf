package adevents;

import com.valsafen.android.api.event.ads.AdBreakEvent;

/**
 * The ad break end event implementation type.
 */
public interface InternalAdBreakEndEvent extends AdBreakEvent, InternalAdsEvent {
}
