// Stand-in for play-services-cast-tv's MediaManager (not served): keeps the media status locally, without a Cast device.
package com.google.android.gms.cast.tv.media;

import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.tasks.Task;

public class MediaManager {

    /** Intent action of a load request handed over by the Cast runtime. */
    public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
    /** Extra that carries the MediaLoadRequestData of a load intent. */
    public static final String EXTRA_LOAD_REQUEST_DATA = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST_DATA";

    private final CastReceiverContext receiverContext;
    private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
    private MediaLoadCommandCallback mediaLoadCommandCallback;
    private MediaCommandCallback mediaCommandCallback;
    private MediaSessionCompat.Token sessionCompatToken;
    private MediaStatus currentMediaStatus;

    public MediaManager(CastReceiverContext receiverContext) {
        this.receiverContext = receiverContext;
    }

    public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
        this.mediaLoadCommandCallback = callback;
    }

    public void setMediaCommandCallback(MediaCommandCallback callback) {
        this.mediaCommandCallback = callback;
    }

    public MediaCommandCallback getMediaCommandCallback() {
        return mediaCommandCallback;
    }

    public void setSessionCompatToken(MediaSessionCompat.Token token) {
        this.sessionCompatToken = token;
    }

    public MediaSessionCompat.Token getSessionCompatToken() {
        return sessionCompatToken;
    }

    public MediaStatusModifier getMediaStatusModifier() {
        return mediaStatusModifier;
    }

    /** Takes the media info and active tracks of a completed load as the current status. */
    public void setDataFromLoad(MediaLoadRequestData data) {
        if (data == null) {
            return;
        }
        mediaStatusModifier.getMediaInfoModifier().setDataFromMediaInfo(data.getMediaInfo());
        mediaStatusModifier.getMediaTracksModifier().setActiveTrackIds(data.getActiveTrackIds());
        if (data.getCurrentTime() >= 0) {
            mediaStatusModifier.setStreamPosition(data.getCurrentTime());
        }
    }

    /** Builds the status from the modifier; with no sender connected it is kept for getCurrentMediaStatus(). */
    public void broadcastMediaStatus() {
        currentMediaStatus = mediaStatusModifier.toMediaStatus();
    }

    public MediaStatus getCurrentMediaStatus() {
        return currentMediaStatus;
    }

    /**
     * Handles a Cast load intent: its request goes to the load callback and, once loaded, becomes the
     * current status. Returns false for intents that are not Cast load requests.
     */
    public boolean onNewIntent(Intent intent) {
        if (intent == null || !ACTION_LOAD.equals(intent.getAction())) {
            return false;
        }
        MediaLoadRequestData data = intent.getParcelableExtra(EXTRA_LOAD_REQUEST_DATA);
        MediaLoadCommandCallback callback = mediaLoadCommandCallback;
        if (data == null || callback == null) {
            return false;
        }
        Task<MediaLoadRequestData> task = callback.onLoad(null, data);
        if (task != null) {
            task.addOnSuccessListener(loaded -> {
                setDataFromLoad(loaded != null ? loaded : data);
                broadcastMediaStatus();
            });
        }
        return true;
    }
}
