// Stand-in for play-services-cast-tv's MediaStatusModifier (not served): the parts of the media status the app overrides.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

public class MediaStatusModifier {

    private final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
    private final MediaTracksModifier mediaTracksModifier = new MediaTracksModifier(mediaInfoModifier);
    private Integer playerState;
    private Long streamPosition;
    private Double playbackRate;
    private JSONObject customData;

    public MediaInfoModifier getMediaInfoModifier() {
        return mediaInfoModifier;
    }

    public MediaTracksModifier getMediaTracksModifier() {
        return mediaTracksModifier;
    }

    public MediaStatusModifier setPlayerState(int playerState) {
        this.playerState = playerState;
        return this;
    }

    public MediaStatusModifier setStreamPosition(long streamPosition) {
        this.streamPosition = streamPosition;
        return this;
    }

    public MediaStatusModifier setPlaybackRate(double playbackRate) {
        this.playbackRate = playbackRate;
        return this;
    }

    public MediaStatusModifier setCustomData(JSONObject customData) {
        this.customData = customData;
        return this;
    }

    public void clear() {
        mediaInfoModifier.clear();
        mediaTracksModifier.clear();
        playerState = null;
        streamPosition = null;
        playbackRate = null;
        customData = null;
    }

    /** Builds the status a sender would receive from the values set so far. */
    public MediaStatus toMediaStatus() {
        MediaStatus.Builder builder = new MediaStatus.Builder();
        MediaInfo info = mediaInfoModifier.getMediaInfo();
        if (info != null) {
            builder.setMediaInfo(info);
        }
        long[] active = mediaTracksModifier.getActiveTrackIds();
        if (active != null) {
            builder.setActiveTrackIds(active);
        }
        builder.setPlayerState(playerState != null ? playerState : (info != null ? MediaStatus.PLAYER_STATE_BUFFERING : MediaStatus.PLAYER_STATE_IDLE));
        if (streamPosition != null) {
            builder.setStreamPosition(streamPosition);
        }
        if (playbackRate != null) {
            builder.setPlaybackRate(playbackRate);
        }
        if (customData != null) {
            builder.setCustomData(customData);
        }
        return builder.build();
    }
}
