/*
 * Four public fields with no checks; toString prints value as ts and name as from.
 */
package events2;

import org.json.JSONObject;

/**
 * Header of a sync message: its sequence number, the UTC time and device id of the sending
 * receiver (or the sender's id on incoming messages), and the sender's own properties.
 */
public final class EventHeader {
    /**
     * The sequence number, 0 in a new header until it is set.
     */
    public int id;
    public String value;
    public String name;
    public JSONObject props;

    @Override
    public String toString() {
        return "Header{id=" + id + ", ts='" + value + "', from='" + name + "', props=" + props + "}";
    }
}
