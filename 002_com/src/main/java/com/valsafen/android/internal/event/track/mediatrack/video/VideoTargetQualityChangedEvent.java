/*
 * Video counterpart of the audio target-quality event; it keeps the quality list in
 * MediaTrackQualitiesEvent, whose first entry doubles as the single quality, and adds a text form.
 */
package com.valsafen.android.internal.event.track.mediatrack.video;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.video.TargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.mediatrack.MediaTrackQualitiesEvent;

import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.Date;

public class VideoTargetQualityChangedEvent extends MediaTrackQualitiesEvent<VideoQuality, TargetQualityChangedEvent> implements TargetQualityChangedEvent {

    public VideoTargetQualityChangedEvent(EventType<TargetQualityChangedEvent> type, Date date, QualityList qualities) {
        super(type, date, qualities);
    }

    @Override
    public String toString() {
        // Comma-joins every quality before the parent's text; an empty list prints nothing between
        // the equals sign and that text.
        return "video.TargetQualityChangedEvent{" +
                "qualities=" + TextUtils.join(",", qualities) +
                super.toString() +
                " }";
    }

}
