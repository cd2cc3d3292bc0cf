/*
 * Holds audio tracks through AltRoute and announces each add and remove with a synchronous event
 * carrying the affected track. A main list also registers one shared forwarder on each added
 * track's CHANGE event and takes it off on removal, so a change on any held track fires a
 * TRACKLISTCHANGE event on the list. A non-main list never forwards track changes.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.ChangeEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.track.mediatrack.audio.list.AudioAddTrackEvent;
import com.valsafen.android.internal.event.track.mediatrack.audio.list.AudioRemoveTrackEvent;
import com.valsafen.android.internal.event.track.mediatrack.audio.list.AudioTrackListChangeEvent;
import com.valsafen.android.internal.player.track.AltRoute;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;

import java.util.Date;

public class AudioTrackList extends AltRoute<MediaTrack<AudioQuality>> implements MediaTrackList<AudioQuality> {

    /**
     * The same instance is registered on every track, so removeEventListener gets the identical
     * object that addEventListener received; null for a non-main list.
     */
    private final EventListener<ChangeEvent> trackChangeForwarder;

    public AudioTrackList() {
        // The no-argument form builds a main list, so track changes are forwarded.
        this(true);
    }

    public AudioTrackList(boolean isMain) {
        super();
        // The lambda takes the track from the ChangeEvent and hands it to trackListChange, so the
        // list event names the track that changed.
        this.trackChangeForwarder = !isMain ? null : (EventListener<ChangeEvent>) (event -> this.trackListChange(event.getTrack()));
    }

    @Override
    public void addTrack(MediaTrack<AudioQuality> mediaTrack) {
        // The base class is called first, so the forwarder is attached and ADDTRACK is sent only
        // after that call returns.
        super.addTrack(mediaTrack);

        if (this.trackChangeForwarder != null) {
            mediaTrack.addEventListener(AudioTrackEventTypes.CHANGE, this.trackChangeForwarder);
        }

        // Trigger add track event
        dispatchEventSync(
                new AudioAddTrackEvent(
                        AudioTrackListEventTypes.ADDTRACK,
                        new Date(),
                        mediaTrack
                )
        );
    }

    @Override
    public void removeTrack(MediaTrack<AudioQuality> mediaTrack) {
        // Base removal runs before the listener is detached and REMOVETRACK is sent, mirroring the
        // order in addTrack.
        super.removeTrack(mediaTrack);

        if (this.trackChangeForwarder != null) {
            mediaTrack.removeEventListener(AudioTrackEventTypes.CHANGE, this.trackChangeForwarder);
        }

        // Trigger remove track event
        dispatchEventSync(
                new AudioRemoveTrackEvent(
                        AudioTrackListEventTypes.REMOVETRACK,
                        new Date(),
                        mediaTrack
                )
        );
    }

    /**
     * Sends TRACKLISTCHANGE for the given track; the forwarder reaches it, and so can any caller
     * holding the list.
     */
    public void trackListChange(MediaTrack<AudioQuality> mediaTrack) {
        dispatchEventSync(
                new AudioTrackListChangeEvent(
                        AudioTrackListEventTypes.TRACKLISTCHANGE,
                        new Date(),
                        mediaTrack
                )
        );
    }
}
