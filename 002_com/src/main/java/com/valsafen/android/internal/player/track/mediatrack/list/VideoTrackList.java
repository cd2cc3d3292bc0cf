/*
 * Keeps video tracks through AltRoute and sends a synchronous ADDTRACK or REMOVETRACK event with
 * the track each time one is added or removed. When built as a main list it holds a single
 * forwarder that is attached to each added track's CHANGE event and detached on removal, turning a
 * track change into a TRACKLISTCHANGE event on the list itself. With isMain false the forwarder is
 * null and track changes stay on the track.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.track.mediatrack.video.ChangeEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.track.mediatrack.video.list.VideoAddTrackEvent;
import com.valsafen.android.internal.event.track.mediatrack.video.list.VideoRemoveTrackEvent;
import com.valsafen.android.internal.event.track.mediatrack.video.list.VideoTrackListChangeEvent;
import com.valsafen.android.internal.player.track.AltRoute;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;

import java.util.Date;

public class VideoTrackList extends AltRoute<MediaTrack<VideoQuality>> implements MediaTrackList<VideoQuality> {

    /**
     * One forwarder object serves all tracks, which lets removeTrack detach exactly the listener
     * that addTrack attached; it is null when the list is not main.
     */
    private final EventListener<ChangeEvent> trackChangeForwarder;

    public VideoTrackList() {
        // Defaults to a main list, so forwarding is on.
        this(true);
    }

    public VideoTrackList(boolean isMain) {
        super();
        // On each track CHANGE, the event's track is passed to trackListChange, so listeners of
        // the list learn which track changed.
        this.trackChangeForwarder = !isMain ? null : (EventListener<ChangeEvent>) (event -> this.trackListChange(event.getTrack()));
    }

    @Override
    public void addTrack(MediaTrack<VideoQuality> mediaTrack) {
        // The base list is updated first; only then are the listener attached and ADDTRACK
        // dispatched.
        super.addTrack(mediaTrack);

        // Add listener
        if (this.trackChangeForwarder != null) {
            mediaTrack.addEventListener(VideoTrackEventTypes.CHANGE, trackChangeForwarder);
        }

        // Trigger add track event
        dispatchEventSync(
                new VideoAddTrackEvent(
                        VideoTrackListEventTypes.ADDTRACK,
                        new Date(),
                        mediaTrack
                )
        );
    }

    @Override
    public void removeTrack(MediaTrack<VideoQuality> mediaTrack) {
        // Removal in the base class comes first, then the forwarder is taken off and REMOVETRACK
        // is dispatched, the same order as addTrack.
        super.removeTrack(mediaTrack);

        // Remove listener
        if (this.trackChangeForwarder != null) {
            mediaTrack.removeEventListener(VideoTrackEventTypes.CHANGE, trackChangeForwarder);
        }

        // Trigger remove track event
        dispatchEventSync(
                new VideoRemoveTrackEvent(
                        VideoTrackListEventTypes.REMOVETRACK,
                        new Date(),
                        mediaTrack
                )
        );
    }

    /**
     * Dispatches TRACKLISTCHANGE for the given track, whether called by the forwarder or directly.
     */
    public void trackListChange(MediaTrack<VideoQuality> mediaTrack) {
        dispatchEventSync(
                new VideoTrackListChangeEvent(
                        VideoTrackListEventTypes.TRACKLISTCHANGE,
                        new Date(),
                        mediaTrack
                )
        );
    }
}
