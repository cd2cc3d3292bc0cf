/*
 * An event name with its JSON data. The constructor fixes type to "evt", and toString leaves type
 * out.
 */
package events2;

import org.json.JSONObject;

/**
 * An app event sent by a sender, e.g. "tv.belsario.homesign.signin", with its data.
 */
public final class DataEvent extends BaseMessage {
    public String name;
    public JSONObject data;

    public DataEvent() {
        this.type = "evt";
    }

    @Override
    public String toString() {
        return "Event{name='" + name + "', data=" + data + ", " + header + "}";
    }
}
