/*
 * Player event, with a caller-supplied type, that reports a PresentationMode. The mode is stored
 * without a null check and returned as given by getPresentationMode, so a null passed in reaches
 * listeners as null.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.PresentationModeChange;
import com.valsafen.android.api.player.PresentationMode;

import java.util.Date;

public class PresentationModeChangeEventImpl extends AbstractPlayerEvent<PresentationModeChange> implements PresentationModeChange {
    private final PresentationMode presentationMode;

    public PresentationModeChangeEventImpl(EventType<PresentationModeChange> eventType, Date timeStamp, PresentationMode presentationMode) {
        super(eventType, timeStamp);
        this.presentationMode = presentationMode;
    }

    @Override
    public PresentationMode getPresentationMode() {
        return this.presentationMode;
    }
}
