/*
 * Carries one audio session id and uses it three ways: as a condition on segment index entries, as
 * a mapper that ignores its input and returns the id, and as an event that passes the id to
 * onAudioSessionIdChanged.
 */
package com.valsafen.android.internal.cache.model.collection;

import androidx.media3.common.S;

import com.valsafen.android.internal.cache.model.SegmentIndexEntry;
import com.valsafen.android.internal.util.Condition;

import events.ListenerEvent;
import mapping.Mapper;

public final class AudioSessionCondition implements Condition, Mapper, ListenerEvent {
    public final int audioSessionId;

    public AudioSessionCondition(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    @Override
    public Object apply(Object obj) {
        // Autoboxes the id; the input object is never read.
        return audioSessionId;
    }

    @Override
    public boolean check(Object obj) {
        return SegmentMetadataCollection.byteSizeMatches(audioSessionId, (SegmentIndexEntry) obj);
    }

    /**
     * Casts the argument to S and calls onAudioSessionIdChanged with the stored id.
     */
    public void invoke(Object obj) {
        ((S) obj).onAudioSessionIdChanged(audioSessionId);
    }
}
