/*
 * Parses a video description from JSON, keeping only its id and a metadata status held in a
 * ValueHolder.
 */
package app.player2;

import app.shared.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoInfo {
    public String id;
    public ValueHolder metadata;

    /**
     * The keys id, name and state are required, and a missing one throws JSONException out of this
     * method; projectId and streamUrl are read but not kept. Errors inside the metadata block are
     * caught, so malformed metadata still returns a result carrying the holder made before the
     * try, with its value unset.
     */
    public static VideoInfo fromJson(JSONObject jsonObject) throws JSONException {
        VideoInfo info = new VideoInfo();
        info.id = jsonObject.getString("id");
        if (jsonObject.has("projectId") && !jsonObject.isNull("projectId")) {
            jsonObject.getString("projectId");
        }
        jsonObject.getString("name");
        jsonObject.getString("state");
        ValueHolder meta = new ValueHolder(2);
        try {
            if (jsonObject.has("metadata") && !jsonObject.isNull("metadata")) {
                JSONObject meta2 = jsonObject.getJSONObject("metadata");
                if (meta2.has("streamUrl") && !meta2.isNull("streamUrl")) {
                    meta2.getString("streamUrl");
                }
                if (meta2.has("status") && !meta2.isNull("status")) {
                    meta.value = meta2.getString("status");
                }
            }
        } catch (JSONException unused) {
        }
        info.metadata = meta;
        return info;
    }
}
