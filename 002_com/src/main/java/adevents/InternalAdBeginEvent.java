package adevents;

import com.valsafen.android.api.event.ads.AdBeginEvent;

/**
 * The ad begin event implementation type.
 */
public interface InternalAdBeginEvent extends AdBeginEvent, InternalAdsEvent {
}
