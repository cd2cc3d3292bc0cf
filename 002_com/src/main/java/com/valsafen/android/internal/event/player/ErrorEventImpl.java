/*
 * Player event always typed ERROR that carries the ValsaFenException behind it; getErrorObject
 * returns that exception exactly as given, with no null check.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.error.ValsaFenException;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;

import java.util.Date;

public class ErrorEventImpl extends AbstractPlayerEvent<ErrorEvent> implements ErrorEvent {
    private final ValsaFenException error;

    public ErrorEventImpl(Date timeStamp, ValsaFenException error) {
        super(PlayerEventTypes.ERROR, timeStamp);
        this.error = error;
    }

    @Override
    public ValsaFenException getErrorObject() {
        return this.error;
    }
}
