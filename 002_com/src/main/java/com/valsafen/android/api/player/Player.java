/*
 * Contract for controlling one player. The source goes in as a full SourceDescription or as a
 * single URL through setSrc, and the state getters and TimeRanges then describe whatever is
 * loaded. PlaybackEvent listeners register through the inherited EventDispatcher, while the track
 * lists and feature modules returned further down keep their own state and events.
 * setRenderingTarget picks where video is drawn, and a caller-supplied Surface is the custom
 * choice.
 */
package com.valsafen.android.api.player;

import android.view.Surface;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.network.Network;
import com.valsafen.android.api.player.theolive.TheoLive;
import com.valsafen.android.api.player.track.TrackList;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackStyle;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.timerange.TimeRanges;

import java.util.Date;

import player.events.replies.PlaybackEvent;

/**
 * The player of a player view: its source, playback state and controls, tracks and integrations.
 * Times are in seconds.
 */
public interface Player extends EventDispatcher<PlaybackEvent> {
    SourceDescription getSource();

    /**
     * Sets the source to play; null unloads the current one.
     */
    void setSource(SourceDescription source);

    /**
     * The URL of the first source, or an empty string.
     */
    String getSrc();

    /**
     * Plays the stream at {@code url}, its type guessed from the URL; null unloads the source.
     */
    void setSrc(String url);

    String getPoster();

    void setPoster(String poster);

    boolean isAutoplay();

    void setAutoplay(boolean autoplay);

    PreloadType getPreload();

    void setPreload(PreloadType preload);

    void play();

    void pause();

    /**
     * Unloads the source.
     */
    void stop();

    boolean isPaused();

    boolean isEnded();

    boolean isSeeking();

    /**
     * Compare ordinals, for example getReadyState().ordinal() >=
     * ReadyState.HAVE_FUTURE_DATA.ordinal(), to test for at least that state.
     */
    ReadyState getReadyState();

    double getCurrentTime();

    /**
     * Seconds, on the same scale as getDuration and the ranges from getBuffered, getPlayed and
     * getSeekable.
     */
    void setCurrentTime(double currentTime);

    Date getCurrentProgramDateTime();

    void setCurrentProgramDateTime(Date currentProgramDateTime);

    double getDuration();

    double getPlaybackRate();

    void setPlaybackRate(double playbackRate);

    double getVolume();

    void setVolume(double volume);

    boolean isMuted();

    void setMuted(boolean muted);

    TimeRanges getBuffered();

    TimeRanges getPlayed();

    TimeRanges getSeekable();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * The message of the last error, or null.
     */
    String getError();

    void setAspectRatio(AspectRatio aspectRatio);

    void setRenderingTarget(RenderingTarget renderingTarget);

    /**
     * Renders to {@code surface} of the given size; used with {@link RenderingTarget#CUSTOM}.
     */
    void setCustomSurface(Surface surface, int width, int height);

    /**
     * Each track list dispatches its own TrackListEvent, separate from this player's PlaybackEvent
     * listeners.
     */
    TrackList<MediaTrack<AudioQuality>> getAudioTracks();

    TrackList<MediaTrack<VideoQuality>> getVideoTracks();

    TextTrackList getTextTracks();

    /**
     * There is no setter, so callers change the returned style in place.
     */
    TextTrackStyle getTextTrackStyle();

    Abr getAbr();

    Ads getAds();

    Network getNetwork();

    Metrics getMetrics();

    LatencyManager getLatencyManager();

    HespApi getHespApi();

    TheoLive getTheoLive();

    /**
     * Pair this with removeIntegration, passing the same object.
     */
    void addIntegration(Integration integration);

    void removeIntegration(Integration integration);
}
