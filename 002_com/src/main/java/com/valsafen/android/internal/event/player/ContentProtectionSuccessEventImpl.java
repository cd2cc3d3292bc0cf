/*
 * Player event, with a caller-supplied type, that records which media track the success applies
 * to. The track type is a plain String kept exactly as passed, unvalidated and possibly null, and
 * getMediaTrackType returns it.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.ContentProtectionSuccessEvent;

import java.util.Date;

public class ContentProtectionSuccessEventImpl extends AbstractPlayerEvent<ContentProtectionSuccessEvent> implements ContentProtectionSuccessEvent {
    private final String mediaTrackType;

    public ContentProtectionSuccessEventImpl(EventType<ContentProtectionSuccessEvent> eventType, Date timeStamp, String mediaTrackType) {
        super(eventType, timeStamp);
        this.mediaTrackType = mediaTrackType;
    }

    @Override
    public String getMediaTrackType() {
        return this.mediaTrackType;
    }
}
