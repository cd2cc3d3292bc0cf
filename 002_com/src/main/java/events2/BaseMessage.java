/*
 * Subclass constructors set type. header starts as an empty EventHeader, so it is non-null unless
 * something reassigns it.
 */
package events2;

/**
 * A message on the sync channel: its type ("req", "rsp", "cmd", "upd", "evt") and header.
 */
public abstract class BaseMessage {
    public String type;
    public EventHeader header = new EventHeader();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type='" + type + "', " + header + "}";
    }
}
