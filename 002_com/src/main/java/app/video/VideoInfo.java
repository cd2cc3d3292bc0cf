/*
 * A mutable description of a requested video with its own equality rule. equals and hashCode look
 * only at guid, id, title, videoUrl, isLive and contentType, so two instances that differ only in
 * luid, positions, tracks or DRM fields are equal. describe and toString give a short and a longer
 * form for logs.
 */
package app.video;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * The video a sender asked to play, as the sync SDK and the app describe it.
 */
public final class VideoInfo {
    public String guid;
    public String id;
    public String luid;
    public String title;
    public String subtitle;
    /** The description sent as "desc". */
    public String source;
    public String imageUrl;
    public String videoUrl;
    public boolean isLive;
    /** Whether the video supports DVR, sent as "isdvrsupported". */
    public boolean paused;
    public String contentType;
    public long startPosition;
    public long duration;
    public JSONObject customMetadata;
    public JSONObject customStreamInfo;
    public JSONObject extras;
    /** The video's tracks, as {@link TrackInfo}. */
    public ArrayList tracks;
    public String drmType;
    public String drmLicenseUrl;
    public String drmCustomData;

    /** Short form for logs: guid, title and URL. */
    public String describe() {
        return "VideoInfo{guid='" + guid + "', title='" + title + "', url='" + videoUrl + "'}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoInfo)) return false;
        VideoInfo other = (VideoInfo) o;
        // Objects.equals treats two null fields as equal, so two fresh instances are equal.
        return isLive == other.isLive && Objects.equals(guid, other.guid) && Objects.equals(id, other.id)
                && Objects.equals(title, other.title) && Objects.equals(videoUrl, other.videoUrl)
                && Objects.equals(contentType, other.contentType);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal instances hash alike.
        return Objects.hash(guid, id, title, videoUrl, isLive, contentType);
    }

    @Override
    public String toString() {
        // Omits DRM data, extras and tracks.
        return "VideoInfo{guid='" + guid + "', id='" + id + "', title='" + title + "', subtitle='" + subtitle
                + "', url='" + videoUrl + "', live=" + isLive + ", contentType='" + contentType + "'}";
    }
}
