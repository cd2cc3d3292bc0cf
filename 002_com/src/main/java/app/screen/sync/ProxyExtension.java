/*
 * Mirrors the app's player into an Android MediaSessionCompat and into the Cast receiver's media
 * status. setPlayerAdapter activates a session for the new video: it creates one when needed,
 * gives its token to the Cast MediaManager, publishes MediaInfo built from the VideoInfo, sets
 * metadata and a buffering state, then activates the session and broadcasts. sendMessage2 maps
 * each outgoing status message to a playback state, metadata and active track before passing it to
 * the base class, and resetPlayerAdapter tears the session down. onConnect wraps the extension
 * callback in a ListenerWrapper.
 */
package app.screen.sync;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.commands.CommandCallback;
import logging.Logger2;
import events2.TrackBuffer;
import cast.ListenerHost;
import app.video.TrackInfo;
import app.video.VideoInfo;
import events2.AdEvent2;

public final class ProxyExtension extends AdapterBase {
    /**
     * Null until activateSession creates it and again after resetPlayerAdapter releases it;
     * sendMessage2 touches it only while it is non-null.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Created together with the session, attached only when the session is activated, and dropped
     * on reset.
     */
    public ProxyMediaSessionCallback sessionCallback;
    /**
     * activateSession does nothing while this is false.
     */
    public boolean sendersActive;

    @Override
    public final void setPlayerAdapter(VideoInfo videoInfo, PlayerAdapter playerAdapter) {
        super.setPlayerAdapter(videoInfo, playerAdapter);
        activateSession(videoInfo);
    }

    @Override
    public final void sendMessage2(AdEvent2 adEvent2, CommandCallback commandCallback) {
        // The default of 7 survives only for "FAILED", the one listed status that assigns nothing
        // in the switch.
        int state = 7;
        // Nothing is updated when the status text is empty or when the Cast receiver context or
        // its MediaManager is missing; the message still reaches the base class at the end.
        if (!TextUtils.isEmpty(adEvent2.details) && CastReceiverContext.getInstance() != null && CastReceiverContext.getInstance().getMediaManager() != null) {
            if (this.mediaSession == null) {
                Logger2.warn("VZBSDK_ProxyMediaSessionExtension", "Trying to update MediaSession when it is not created yet");
            } else {
                String status = adEvent2.details;
                // The status is non-null here because isEmpty ruled out null, which a String
                // switch would throw on. Example: "LOADING" gives 6, "PAUSED_BY_AD" gives 2,
                // "ZOMBIED" gives 1, "FAILED" keeps 7, and an unlisted status such as "PLAYING"
                // falls to 3.
                switch (status) {
                    case "BUFFERING":
                    case "LOADING":
                        state = 6;
                        break;
                    case "PAUSED_BY_USER":
                    case "PAUSED_BY_AD":
                        state = 2;
                        break;
                    case "FINISHED":
                    case "INTERRUPTED":
                    case "ZOMBIED":
                        state = 1;
                        break;
                    case "FAILED":
                        break;
                    default:
                        state = 3;
                        break;
                }
                updatePlaybackState(state, adEvent2.position);
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putString("android.media.metadata.TITLE", adEvent2.title);
                metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", adEvent2.subtitle);
                metadataBuilder.putString("android.media.metadata.DISPLAY_ICON_URI", adEvent2.iconUri);
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, adEvent2.duration);
                // This replaces the metadata set by activateSession with a set that also carries
                // the duration.
                this.mediaSession.setMetadata(metadataBuilder.build());
                TrackBuffer holder = adEvent2.buffer;
                // Only a message with a track buffer and a current track changes the receiver's
                // active tracks, which then hold just that one track id.
                if (holder != null) {
                    events2.TrackInfo track = holder.current;
                    if (track != null) {
                        Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Updating active track " + track.languageCode);
                        CastReceiverContext.getInstance().getMediaManager().getMediaStatusModifier().getMediaTracksModifier().setActiveTrackIds(new long[]{track.trackId});
                    }
                }
                Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Broadcasting videoStatus " + adEvent2.details);
                // The broadcast comes last, so the status sent out already includes the playback
                // state and active-track changes above.
                CastReceiverContext.getInstance().getMediaManager().broadcastMediaStatus();
            }
        }
        super.sendMessage2(adEvent2, commandCallback);
    }

    @Override
    public final void onConnect(ListenerHost channel, ExtensionCallback extensionCallback) {
        // The base onConnect receives a ListenerWrapper built from 5, this extension, the given
        // callback and false, not the raw callback.
        super.onConnect(channel, new ListenerWrapper(5, this, extensionCallback, false));
    }

    public ProxyExtension(Context context, SessionConfig sessionConfig) {
        super(context, sessionConfig);
    }

    /**
     * Teardown order: drop the callback, detach it, deactivate, release, then clear the receiver's
     * token. With no session only the base reset runs.
     */
    @Override
    public final void resetPlayerAdapter(boolean z) {
        String tag = "VZBSDK_ProxyMediaSessionExtension";
        Logger2.debug(tag, "RESET_PLAYER_ADAPTER called - shouldClearVideo " + z);
        if (this.mediaSession == null) {
            Logger2.warn(tag, "resetVideoInfo called when media session is null");
            super.resetPlayerAdapter(z);
            return;
        }
        Logger2.info(tag, "Deactivating and releasing the media session");
        this.sessionCallback = null;
        this.mediaSession.setCallback(null, null);
        this.mediaSession.setActive(false);
        this.mediaSession.release();
        // Nulling the field lets the next activateSession create a fresh session and makes
        // sendMessage2 skip its updates until then.
        this.mediaSession = null;
        // Clearing the token stops the Cast MediaManager from pointing at the released session.
        CastReceiverContext.getInstance().getMediaManager().setSessionCompatToken(null);
        super.resetPlayerAdapter(z);
    }

    /**
     * Requires mediaSession to be non-null, and both callers ensure that first. The state is set
     * at speed 1.0, stamped with the current elapsed realtime, with buffered position 0, the fixed
     * action mask 335 and no active queue item (-1).
     */
    public final void updatePlaybackState(int state, long position) {
        ArrayList list = new ArrayList<>();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, position, 1.0F, elapsedRealtime).setBufferedPosition(0L).setActions(335L).setActiveQueueItemId(-1L).build());
    }

    /**
     * The session is activated and the status broadcast only after its token, media info,
     * metadata, playback state and callback are in place, so the first broadcast already describes
     * the new video.
     */
    public final void activateSession(VideoInfo videoInfo) {
        if (CastReceiverContext.getInstance() == null) {
            Logger2.info("VZBSDK_ProxyMediaSessionExtension", "CastReceiverContext is not initialized");
        } else if (!this.sendersActive) {
            Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Senders not active, ignore broadcasting message");
        } else {
            // An existing session is reused rather than replaced; only resetPlayerAdapter clears
            // it.
            if (this.mediaSession == null) {
                Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Creating MediaSession for video " + videoInfo.title);
                Context context = this.context;
                MediaSessionCompat session = this.mediaSession = new MediaSessionCompat(context, "VZBSDK_ProxyMediaSessionExtension", null, null);
                // The callback is created here but attached only at the end of this method.
                this.sessionCallback = new ProxyMediaSessionCallback(this, session);
            } else {
                Logger2.info("VZBSDK_ProxyMediaSessionExtension", "App set MediaSession for video " + videoInfo.title);
            }
            MediaManager mediaManager = CastReceiverContext.getInstance().getMediaManager();
            mediaManager.setSessionCompatToken(this.mediaSession.getSessionToken());
            // Media info is published only when the status modifier offers a MediaInfo modifier;
            // otherwise the session still gets its metadata and buffering state.
            if (mediaManager.getMediaStatusModifier().getMediaInfoModifier() != null) {
                int streamType = videoInfo.isLive ? 2 : 1;
                String contentType = videoInfo.contentType;
                MediaMetadata mediaMetadata = new MediaMetadata(1);
                mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", videoInfo.title);
                mediaMetadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", videoInfo.subtitle);
                mediaMetadata.addImage(new WebImage(Uri.parse(videoInfo.imageUrl), 0, 0));
                JSONObject jSONObject = new JSONObject();
                // A JSONException is only logged, so the custom data keeps whatever keys were
                // added before the failure.
                try {
                    jSONObject.put("vzbVersion", "4.2.7");
                    jSONObject.put("vzbSenderOS", "android_tv");
                    jSONObject.put("guid", videoInfo.guid);
                    JSONObject drmInfo = new JSONObject();
                    drmInfo.put("drmType", videoInfo.drmType);
                    drmInfo.put("drmLicenseURL", videoInfo.drmLicenseUrl);
                    drmInfo.put("drmCustomData", videoInfo.drmCustomData);
                    jSONObject.put("drmInfo", drmInfo);
                    jSONObject.put("customStreamInfo", videoInfo.customStreamInfo);
                    jSONObject.put("customMetadata", videoInfo.customMetadata);
                } catch (JSONException e) {
                    Logger2.error("VZBSDK_GCTVConverter", e.getLocalizedMessage());
                }
                ArrayList<MediaTrack> arrayList = new ArrayList<>();
                ArrayList tracks = videoInfo.tracks;
                // Each track converts independently: a track that MediaTrackConverter.convert
                // rejects is logged and left out while the others are still sent, and a null track
                // list yields no tracks.
                if (tracks != null) {
                    for (TrackInfo track : (ArrayList<TrackInfo>) tracks) {
                        try {
                            arrayList.add(MediaTrackConverter.convert(track));
                        } catch (IllegalArgumentException e) {
                            Logger2.error("VZBSDK_GCTVConverter", e.getLocalizedMessage());
                        }
                    }
                }
                String contentId = videoInfo.videoUrl;
                // The content id falls back from the video URL to the guid and then to "UNKNOWN";
                // for example, an empty URL with guid "g1" gives "g1".
                if (TextUtils.isEmpty(contentId)) {
                    Logger2.error("VZBSDK_GCTVConverter", "Using guid as contentID because URL is empty");
                    contentId = videoInfo.guid;
                    if (TextUtils.isEmpty(contentId)) {
                        Logger2.error("VZBSDK_GCTVConverter", "Using UNKNOWN as content ID because URL and GUID are empty");
                        contentId = "UNKNOWN";
                    }
                }
                MediaInfo build = new MediaInfo.Builder(contentId).setStreamType(streamType).setContentType(contentType).setMetadata(mediaMetadata).setCustomData(jSONObject).setMediaTracks(arrayList).build();
                Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Setting MediaInfo " + build);
                mediaManager.getMediaStatusModifier().getMediaInfoModifier().setDataFromMediaInfo(build);
            }
            if (videoInfo != null) {
                // The session's metadata here holds only the title, subtitle and icon;
                // sendMessage2 later replaces it with a set that also carries the duration.
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                metadataBuilder.putString("android.media.metadata.TITLE", videoInfo.title);
                metadataBuilder.putString("android.media.metadata.DISPLAY_SUBTITLE", videoInfo.subtitle);
                metadataBuilder.putString("android.media.metadata.DISPLAY_ICON_URI", videoInfo.imageUrl);
                this.mediaSession.setMetadata(metadataBuilder.build());
            }
            // Every activation starts in state 6 at position 0 until sendMessage2 reports the real
            // status.
            updatePlaybackState(6, 0L);
            Logger2.info("VZBSDK_ProxyMediaSessionExtension", "Activating the media session and broadcasting the status");
            // Attaching the callback just before activation means it takes part only once the
            // session is fully set up; resetPlayerAdapter detaches it before deactivating.
            this.mediaSession.setCallback(this.sessionCallback, null);
            this.mediaSession.setActive(true);
            mediaManager.broadcastMediaStatus();
        }
    }
}
