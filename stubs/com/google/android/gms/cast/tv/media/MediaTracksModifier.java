// Stand-in for play-services-cast-tv's MediaTracksModifier (not served): the active tracks of the status.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

public class MediaTracksModifier {

    private final MediaInfoModifier infoModifier;
    private long[] activeTrackIds;

    MediaTracksModifier(MediaInfoModifier infoModifier) {
        this.infoModifier = infoModifier;
    }

    public void setActiveTrackIds(long[] ids) {
        this.activeTrackIds = ids != null ? ids.clone() : null;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds != null ? activeTrackIds.clone() : null;
    }

    /** Replaces the active tracks of one type with the given ones, keeping the active tracks of other types. */
    public void setActiveTracksByType(int trackType, List<MediaTrack> tracks) {
        List<Long> ids = new ArrayList<>();
        MediaInfo info = infoModifier.getMediaInfo();
        List<MediaTrack> known = info != null ? info.getMediaTracks() : null;
        if (activeTrackIds != null) {
            for (long id : activeTrackIds) {
                int type = MediaTrack.TYPE_UNKNOWN;
                if (known != null) {
                    for (MediaTrack track : known) {
                        if (track.getId() == id) {
                            type = track.getType();
                        }
                    }
                }
                if (type != trackType) {
                    ids.add(id);
                }
            }
        }
        if (tracks != null) {
            for (MediaTrack track : tracks) {
                if (!ids.contains(track.getId())) {
                    ids.add(track.getId());
                }
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        activeTrackIds = result;
    }

    public void clear() {
        activeTrackIds = null;
    }
}
