/*
 * Player event, with a caller-supplied type, that carries the ContentProtectionException
 * describing a failure. getErrorObject returns that exception as it was passed in, with no null
 * check, so delivery code should treat a null error as possible.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.error.ContentProtectionException;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionErrorEvent;

import java.util.Date;

public class ContentProtectionErrorEventImpl extends AbstractPlayerEvent<ContentProtectionErrorEvent> implements ContentProtectionErrorEvent {
    private final ContentProtectionException error;

    public ContentProtectionErrorEventImpl(EventType<ContentProtectionErrorEvent> eventType, Date timeStamp, ContentProtectionException error) {
        super(eventType, timeStamp);
        this.error = error;
    }

    @Override
    public ContentProtectionException getErrorObject() {
        return this.error;
    }
}
