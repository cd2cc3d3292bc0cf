/*
 * Chromecast event whose getError returns the CastError for the failed cast.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;

/**
 * Dispatched when casting fails.
 */
public interface ErrorEvent extends ChromecastEvent {
    CastError getError();
}
