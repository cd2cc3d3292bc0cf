/*
 * Reuses AdEvent2's fields with name fixed to "hello". The constructor leaves type unset, so the
 * caller picks "req" or "rsp"; toString prints sourceMode as playing.
 */
package events2;

/**
 * The hello exchange: a sender's "req" and the receiver's "rsp", which tells whether a video is
 * playing (sourceMode) and which one.
 */
public final class DefaultEvent extends AdEvent2 {
    public boolean sourceMode;
    public String guid;
    public String path;
    public boolean isLive;

    public DefaultEvent() {
        this.name = "hello";
    }

    @Override
    public String toString() {
        return "Hello{type='" + type + "', playing=" + sourceMode + ", guid='" + guid + "', title='" + title + "', " + header + "}";
    }
}
