/*
 * Audio event for a change in target quality; it reuses MediaTrackQualitiesEvent to hold the list
 * and the first-entry quality, and adds only a labelled text form.
 */
package com.valsafen.android.internal.event.track.mediatrack.audio;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.TargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.mediatrack.MediaTrackQualitiesEvent;

import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.Date;

public class AudioTargetQualityChangedEvent extends MediaTrackQualitiesEvent<AudioQuality, TargetQualityChangedEvent> implements TargetQualityChangedEvent {

    public AudioTargetQualityChangedEvent(EventType<TargetQualityChangedEvent> type, Date date, QualityList qualities) {
        super(type, date, qualities);
    }

    @Override
    public String toString() {
        // Joins the qualities with commas, which needs QualityList to be iterable, then appends
        // the parent's text directly after the list.
        return "audio.TargetQualityChangedEvent{" +
                "qualities=" + TextUtils.join(",", qualities) +
                super.toString() +
                " }";
    }

}
