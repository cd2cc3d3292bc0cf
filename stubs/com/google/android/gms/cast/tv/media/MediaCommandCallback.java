// Stand-in for play-services-cast-tv's MediaCommandCallback (not served): every command succeeds unless overridden.
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RequestData;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class MediaCommandCallback {

    public Task<Void> onPause(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onPlay(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSeek(String senderId, SeekRequestData seekRequestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onStop(String senderId, RequestData requestData) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSelectTracksByType(String senderId, int trackType, List<MediaTrack> tracks) {
        return Tasks.forResult(null);
    }

    public Task<Void> onSetTextTrackStyle(String senderId, TextTrackStyle textTrackStyle) {
        return Tasks.forResult(null);
    }
}
