/*
 * Callback that a channel uses to accept one incoming message; BaseChannel implements it.
 */
package channel;

import events2.BaseMessage;

public interface MessageHandler {
    void receive(BaseMessage message);
}
