/*
 * Base class for token-bound updates holding a JSON object. Any property whose toString throws
 * AssertionError is dropped and logged, and the passed object itself is edited, not a copy.
 */
package app.mixpanel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.mixpanel.android.util.MPLog;

public abstract class PropertiesUpdate extends TokenHolder {
  public final JSONObject properties;

  public PropertiesUpdate(String token, JSONObject properties) {
    super(token);
    if (properties.length() > 0) {
      Iterator keys = properties.keys();
      while (keys.hasNext()) {
        String key = (String) keys.next();
        try {
          // Only the string conversion is tested; a JSONException from get is ignored and the key
          // kept.
          properties.get(key).toString();
        } catch (AssertionError e) {
          properties.remove(key);
          MPLog.e("MixpanelAPI.Messages", "Removing people profile property from update (see https://github.com/mixpanel/mixpanel-android/issues/567)", e);
        } catch (JSONException e2) {
        }
      }
    }
    this.properties = properties;
  }
}
