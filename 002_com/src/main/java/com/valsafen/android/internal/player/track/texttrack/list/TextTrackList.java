/*
 * Keeps an ordered collection of text tracks and reports each addition, removal and track change
 * to the list's own listeners as synchronous events stamped with the current time. Adding or
 * removing a track first updates the base list, then attaches or detaches one shared forwarder on
 * that track's CHANGE events, then dispatches the matching add or remove event. With forwarding
 * on, a contained track's change becomes a list-change event for that track, so list listeners
 * need not subscribe to every track.
 */
package com.valsafen.android.internal.player.track.texttrack.list;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.track.texttrack.list.TextTrackAddTrackEvent;
import com.valsafen.android.internal.event.track.texttrack.list.TextTrackListChangeEvent;
import com.valsafen.android.internal.event.track.texttrack.list.TextTrackRemoveTrackEvent;
import com.valsafen.android.internal.player.track.BaseTrackList;

import java.util.Date;


public class TextTrackList extends BaseTrackList<TextTrack> implements com.valsafen.android.api.player.track.texttrack.TextTrackList {
    /**
     * Held in a field so removeTrack detaches the very object addTrack attached; null turns
     * forwarding off for the list's lifetime.
     */
    private final EventListener<ChangeEvent> trackChangeForwarder;

    public TextTrackList() {
        // The no-argument form enables forwarding of track changes.
        this(true);
    }

    public TextTrackList(boolean forwardTrackEvents) {
        // Re-dispatches change events of the contained tracks as track list changes
        trackChangeForwarder = forwardTrackEvents ? this::onTrackChange : null;
    }

    @Override
    public void addTrack(TextTrack track) {
        super.addTrack(track);
        if (trackChangeForwarder != null) {
            track.addEventListener(TextTrackEventTypes.CHANGE, trackChangeForwarder);
        }
        dispatchEventSync(new TextTrackAddTrackEvent(TextTrackListEventTypes.ADDTRACK, new Date(), track));
    }

    @Override
    public void removeTrack(TextTrack track) {
        super.removeTrack(track);
        if (trackChangeForwarder != null) {
            track.removeEventListener(TextTrackEventTypes.CHANGE, trackChangeForwarder);
        }
        // The remove event is still dispatched after the base removal, so listeners see the list
        // without the track.
        dispatchEventSync(new TextTrackRemoveTrackEvent(TextTrackListEventTypes.REMOVETRACK, new Date(), track));
    }

    public final void onTrackChange(ChangeEvent event) {
        trackListChange(event.getTrack());
    }

    /**
     * Also reachable directly, letting callers announce a change for any track, contained or not.
     */
    public void trackListChange(TextTrack track) {
        dispatchEventSync(new TextTrackListChangeEvent(TextTrackListEventTypes.TRACKLISTCHANGE, new Date(), track));
    }
}
