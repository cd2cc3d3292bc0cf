/*
 * Carries a cast error. Unlike most events here, the caller passes the type, so the same class can
 * report under whichever error event type it is given.
 */
package com.valsafen.android.internal.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.chromecast.ErrorEvent;

import java.util.Date;

/**
 * Dispatched when casting fails.
 */
public class ErrorEventImpl extends AbstractChromecastEvent<ErrorEventImpl> implements ErrorEvent {
    private final CastError error;

    public ErrorEventImpl(EventType<ErrorEvent> type, Date date, CastError error) {
        super(type, date);
        this.error = error;
    }

    @Override
    public CastError getError() {
        return error;
    }

    @Override
    public String toString() {
        // Prints, for example, "chromecast.ErrorEvent{error=E, type=T, date=D }".
        return "chromecast.ErrorEvent{error=" + error + super.toString() + " }";
    }
}
