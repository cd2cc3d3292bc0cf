/*
 * Keeps the handler set in value, typed only as Object, and deliver casts it back to reach each
 * MessageHandler.
 */
package castchannel;

import java.util.concurrent.CopyOnWriteArraySet;

import channel.MessageHandler;
import events2.BaseMessage;

/**
 * A link of the sync message path: value holds the handlers that get every message this link
 * delivers (kind 4: a handler set).
 */
public class SessionBase {
    public final int kind;
    public final Object value;

    public SessionBase(int kind) {
        this.kind = kind;
        // CopyOnWriteArraySet iterates over a snapshot, so handlers added or removed during
        // deliver don't disturb the loop, and adding a handler twice keeps a single entry.
        this.value = new CopyOnWriteArraySet<MessageHandler>();
    }

    /** Hands the message to every registered handler, in registration order. */
    public final void deliver(BaseMessage message) {
        for (Object handler : (CopyOnWriteArraySet<?>) value) {
            ((MessageHandler) handler).receive(message);
        }
    }
}
