/*
 * Wraps a target with an int kind. The instance methods assume a MediaEvent target, as with kind
 * 28, and turn it into the app's VideoInfo or attach custom data to it. The static helpers build
 * the app's TrackInfo from Cast tracks and from raw lists. toString branches on kind, so only kind
 * 28 prints the video's details.
 */
package events2;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.video.TrackInfo;
import app.video.VideoInfo;

/**
 * A view over a sync object chosen by kind: 28 reads a {@link MediaEvent} as the video it names,
 * 27 holds a client's connection listener.
 */
public class MediaList {
    public final Object target;
    public final int kind;

    public MediaList(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The video a media message names, with the DRM and custom fields of its custom data. */
    public VideoInfo toVideoInfo() {
        // Throws ClassCastException when target is not a MediaEvent.
        MediaEvent message = (MediaEvent) target;
        VideoInfo info = new VideoInfo();
        info.guid = message.guid;
        info.id = message.path;
        info.title = message.title;
        info.subtitle = message.subtitle;
        info.imageUrl = message.iconUri;
        info.videoUrl = message.videoUrl;
        info.isLive = message.isLive;
        info.contentType = message.contentType;
        // The command's position becomes the start position, so a StartVideoMessage built with
        // 5000 yields startPosition 5000.
        info.startPosition = message.positionMs;
        // The same list object is assigned, so both sides share it.
        info.tracks = message.tracks;
        JSONObject customData = message.customData;
        // Without custom data, the DRM and custom fields keep VideoInfo's defaults.
        if (customData != null) {
            JSONObject drmInfo = customData.optJSONObject("drmInfo");
            if (drmInfo != null) {
                // The null fallback makes a missing key come back as null rather than as an empty
                // string.
                info.drmType = drmInfo.optString("drmType", null);
                info.drmLicenseUrl = drmInfo.optString("drmLicenseURL", null);
                info.drmCustomData = drmInfo.optString("drmCustomData", null);
            }
            // Read even when drmInfo is absent; a missing or non-object value gives null.
            info.customStreamInfo = customData.optJSONObject("customStreamInfo");
            info.customMetadata = customData.optJSONObject("customMetadata");
        }
        return info;
    }

    /** Keeps the custom data a load request carried with the message. */
    public void applyCustomData(JSONObject customData) {
        ((MediaEvent) target).customData = customData;
    }

    /** The app's form of a Cast track. */
    public static TrackInfo fromMediaTrack(MediaTrack track) {
        // Copies each of the Cast track's getters into the app's fields without converting any of
        // them.
        TrackInfo info = new TrackInfo();
        info.id = track.getId();
        info.type = track.getType();
        info.subtype = track.getSubtype();
        info.contentId = track.getContentId();
        info.contentType = track.getContentType();
        info.customData = track.getCustomData();
        info.language = track.getLanguage();
        info.name = track.getName();
        return info;
    }

    /** A copy of a message's track list. */
    public static ArrayList<TrackInfo> fromList(List<?> tracks) {
        // Each element must already be an app TrackInfo, or the cast throws ClassCastException. An
        // empty input gives an empty list.
        ArrayList<TrackInfo> list = new ArrayList<>();
        for (Object track : tracks) {
            list.add((TrackInfo) track);
        }
        return list;
    }

    @Override
    public String toString() {
        if (kind == 28) {
            MediaEvent message = (MediaEvent) target;
            // Appends the full VideoInfo, through its own toString, after the command and
            // position.
            return "VideoInfoMessage{command='" + message.command + "', positionMs=" + message.positionMs + ", " + toVideoInfo() + "}";
        }
        return "MediaList{" + target + "}";
    }
}
