/*
 * Keeps tracks in a CopyOnWriteArrayList, so adds, removes and reads may come from different
 * threads. An iterator sees the list as it was when the iterator was created. Event dispatch comes
 * from BaseEventDispatcher, and these list methods fire no events themselves.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.TrackList;
import com.valsafen.android.internal.event.BaseEventDispatcher;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of tracks in the order they were added. The subclasses dispatch the list events.
 */
public class BaseTrackList<T> extends BaseEventDispatcher<TrackListEvent<?, ?>> implements TrackList<T> {
    /**
     * Duplicates are kept, and removeTrack drops only the first equal element. It does nothing
     * when no element matches.
     */
    private final List<T> tracks = new CopyOnWriteArrayList<>();

    public void addTrack(T track) {
        tracks.add(track);
    }

    public void removeTrack(T track) {
        tracks.remove(track);
    }

    @Override
    public int length() {
        return tracks.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside 0 to length() - 1 throws IndexOutOfBoundsException.
        return tracks.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        // The unmodifiable wrapper makes Iterator.remove throw, so callers cannot change the list
        // through the iterator.
        return Collections.unmodifiableList(tracks).iterator();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + tracks;
    }
}
