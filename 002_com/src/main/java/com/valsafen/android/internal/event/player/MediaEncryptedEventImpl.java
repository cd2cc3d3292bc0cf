/*
 * Player event, with a caller-supplied type, that carries the playback position and a pair of
 * init-data strings. All three values are stored unchanged and returned by their getters, and
 * neither string is checked for null.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.MediaEncryptedEvent;

import java.util.Date;

public class MediaEncryptedEventImpl extends AbstractPlayerEvent<MediaEncryptedEvent> implements MediaEncryptedEvent {
    private final double currentTime;
    private final String initData;
    private final String initDataType;

    /**
     * The constructor takes initDataType before initData, so callers must pass the strings in that
     * order; swapping them would not fail at compile time.
     */
    public MediaEncryptedEventImpl(EventType<MediaEncryptedEvent> eventType, Date timeStamp, double currentTime, String initDataType, String initData) {
        super(eventType, timeStamp);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }

    @Override
    public double getCurrentTime() {
        return this.currentTime;
    }

    @Override
    public String getInitData() {
        return this.initData;
    }

    @Override
    public String getInitDataType() {
        return this.initDataType;
    }
}
