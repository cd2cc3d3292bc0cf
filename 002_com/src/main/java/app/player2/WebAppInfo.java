/*
 * Parses a web app description from JSON, keeping the optional webappUrl and a metadata status
 * held in a ValueBox.
 */
package app.player2;

import app.support.ValueBox;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppInfo {
    public ValueBox status;
    public String webappUrl;

    /**
     * The keys id and name must be present, or JSONException escapes; webappUrl stays null when it
     * is absent or JSON null. Inside metadata, failures are caught after any status already read,
     * so {"metadata":{"status":"ok","secondScreen":5}} still returns status "ok".
     */
    public static WebAppInfo fromJson(JSONObject jsonObject) throws JSONException {
        WebAppInfo info = new WebAppInfo();
        jsonObject.getString("id");
        jsonObject.getString("name");
        if (jsonObject.has("webappUrl") && !jsonObject.isNull("webappUrl")) {
            info.webappUrl = jsonObject.getString("webappUrl");
        }
        ValueBox status = new ValueBox(5);
        try {
            if (jsonObject.has("metadata") && !jsonObject.isNull("metadata")) {
                JSONObject meta = jsonObject.getJSONObject("metadata");
                if (meta.has("status") && !meta.isNull("status")) {
                    status.value = meta.getString("status");
                }
                if (meta.has("secondScreen") && !meta.isNull("secondScreen")) {
                    JSONObject secondScreen = meta.getJSONObject("secondScreen");
                    if (secondScreen.has("baseUrl") && !secondScreen.isNull("baseUrl")) {
                        secondScreen.getString("baseUrl");
                    }
                }
            }
        } catch (JSONException unused) {
        }
        info.status = status;
        return info;
    }
}
