/*
 * Only data: fields start at 0 or null, and since equals and toString are not overridden,
 * instances compare by identity and print in Object's default form.
 */
package app.video;

import org.json.JSONObject;

/**
 * A media track of the current video as the app describes it; type 1 text, 2 audio, 3 video and
 * subtype 1 subtitles to 5 metadata, converted to Cast tracks by MediaTrackConverter.
 */
public final class TrackInfo {
    public long id;
    public int type;
    public int subtype;
    public String contentId;
    public String contentType;
    public JSONObject customData;
    public String language;
    public String name;
}
