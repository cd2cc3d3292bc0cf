/*
 * Base of the command messages. Java runs this constructor, which sets type to "cmd", before a
 * subclass constructor sets command. For a load, customData and tracks feed MediaList.toVideoInfo.
 */
package events2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A playback command for a video: the command name, an optional reason, the position in ms, and
 * the video it applies to.
 */
public class MediaEvent extends BaseMessage {
    public String command;
    public String reason;
    public long positionMs;
    public String guid;
    public String path;
    public String title;
    public String subtitle;
    public String iconUri;
    public String videoUrl;
    public boolean isLive;
    public String contentType;
    public JSONObject customData;
    /**
     * A raw list; MediaList.fromList casts each element to the app's TrackInfo.
     */
    public ArrayList tracks;

    public MediaEvent() {
        this.type = "cmd";
    }

    @Override
    public String toString() {
        // Leaves out path, subtitle, iconUri, contentType, customData and tracks.
        return getClass().getSimpleName() + "{command='" + command + "', reason='" + reason + "', positionMs=" + positionMs
                + ", guid='" + guid + "', title='" + title + "', url='" + videoUrl + "', live=" + isLive + ", " + header + "}";
    }
}
