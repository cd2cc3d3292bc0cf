package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.Event;

/**
 * Base of the events a Chromecast dispatches.
 */
public interface ChromecastEvent extends Event {
}
