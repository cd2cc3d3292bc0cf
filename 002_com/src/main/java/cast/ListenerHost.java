/*
 * fromJson builds a host from JSON, and a field absent from the JSON stays null rather than
 * becoming an empty string.
 */
package cast;

import org.json.JSONObject;

/**
 * Where a sync client connects: the transport type (e.g. "google_cast_tv") and the channel's
 * namespace.
 */
public final class ListenerHost {
    public String type;
    public String namespace;

    public static ListenerHost fromJson(JSONObject json) {
        // Only type and namespace are read; other keys are ignored.
        ListenerHost host = new ListenerHost();
        host.type = json.optString("type", null);
        host.namespace = json.optString("namespace", null);
        return host;
    }

    @Override
    public String toString() {
        return "ListenerHost{type='" + type + "', namespace='" + namespace + "'}";
    }
}
