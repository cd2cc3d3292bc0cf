/*
 * As a Cast receiver listener, it turns each raw message into a BaseMessage through MessageEncoder
 * and passes it to the channel's receive.
 */
package castchannel;

import com.google.android.gms.cast.tv.CastReceiverContext;

import app.commands.MessageEncoder;
import channel.BaseChannel;
import events2.BaseMessage;

/**
 * The Cast custom-namespace channel: decodes each JSON message a sender sends on the namespace and
 * hands it on; messages it cannot read are logged as dropped.
 */
public final class CustomChannel extends BaseChannel implements CastReceiverContext.MessageReceivedListener {

    public CustomChannel(String namespace) {
        super(namespace);
    }

    @Override
    public void onMessageReceived(String namespace, String senderId, String message) {
        BaseMessage decoded = MessageEncoder.decode(message);
        if (decoded == null) {
            // Messages that cannot be decoded stop here with a DROP log entry and never reach
            // receive.
            logMessage("DROP", null);
            return;
        }
        // A header name sent by the sender is kept; only a missing one is filled with the Cast
        // sender id.
        if (decoded.header.name == null) {
            decoded.header.name = senderId;
        }
        receive(decoded);
    }
}
