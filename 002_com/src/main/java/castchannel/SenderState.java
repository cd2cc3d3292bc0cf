/*
 * Receives messages as a MessageHandler and fans each one out through deliver to the handlers in
 * its inherited set.
 */
package castchannel;

import java.util.HashMap;

import channel.MessageHandler;
import events2.BaseMessage;

/**
 * The receiver's session on one custom channel: it passes the channel's messages on to its
 * clients and keeps what outgoing headers need (sequence number, first-send time, device id).
 */
public final class SenderState extends SessionBase implements MessageHandler {
    public final String namespace;
    public CustomChannel customChannel;
    public HashMap callbacks;
    /** -1 until the first message is sent. */
    public int sequence = -1;
    public String timestamp;
    public String deviceId;

    public SenderState(String namespace) {
        // Kind 4 tags the inherited value as a handler set.
        super(4);
        this.namespace = namespace;
    }

    @Override
    public void receive(BaseMessage message) {
        // Delivery is synchronous, so receive returns only after every handler has run.
        deliver(message);
    }
}
