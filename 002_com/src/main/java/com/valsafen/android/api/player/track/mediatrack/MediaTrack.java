/*
 * Generic over the quality type, so Player's audio list holds MediaTrack<AudioQuality> and its
 * video list holds MediaTrack<VideoQuality>. getQualities gives every encoding, and both target
 * setters accept only items taken from it.
 */
package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.List;

/**
 * An audio or video track and its qualities. The target qualities limit what the adaptive bitrate
 * logic may pick; the active quality is the one playing.
 */
public interface MediaTrack<Q extends Quality> extends Track {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    QualityList<Q> getQualities();

    Q getActiveQuality();

    QualityList<Q> getTargetQualities();

    /**
     * @throws IllegalArgumentException when one of the qualities is not a quality of this track
     */
    void setTargetQualities(List<Q> targetQualities);

    /**
     * Single-quality counterpart of getTargetQualities.
     */
    Q getTargetQuality();

    /**
     * @throws IllegalArgumentException when the quality is not a quality of this track
     */
    void setTargetQuality(Q targetQuality);
}
