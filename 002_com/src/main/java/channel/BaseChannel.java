/*
 * Gives a named channel that logs every received message, padding its class name and channel name
 * to fixed columns, and then passes the message on through deliver. The constructor always passes
 * 4 to SessionBase. receive is the entry point from MessageHandler. logEvent and logMessage build
 * the same 32-plus-32 column prefix, so lines from both methods line up in the log.
 */
package channel;

import castchannel.SessionBase;

import app.screen.sync.TextLayoutUtils;


import logging.Logger2;

import events2.BaseMessage;

import android.text.TextUtils;

public abstract class BaseChannel extends SessionBase implements MessageHandler {
    public final String name;

    public BaseChannel(String name) {
        super(4);
        this.name = name;
    }

    @Override
    public void receive(BaseMessage message) {
        logMessage("RECV", message);
        deliver(message);
    }

    public String getName() {
        return name;
    }

    public final void logEvent(String eventName) {
        // fit cuts each part to at most 32 characters and %-32s pads it back to exactly 32, so
        // every prefix has the same width.
        String message = String.format("%-32s %-32s",
                TextLayoutUtils.fit(32, getClass().getSimpleName()),
                TextLayoutUtils.fit(32, this.getName()));
        String suffix = "";
        if (!TextUtils.isEmpty(suffix)) {
            message += " ";
        }
        message = String.format("%-11s %s", "[" + eventName + "]", message + suffix);
        Logger2.log("BaseChannel", message, 3, null);
    }

    public final void logMessage(String tag, BaseMessage message) {
        String connectionInfo = String.format("%-32s %-32s",
                TextLayoutUtils.fit(32, getClass().getSimpleName()),
                TextLayoutUtils.fit(32, this.getName()));

        // A null message is still logged, as the text "null message", and does not throw.
        String messageStr = message != null ? message.toString() : "null message";
        String logText = String.format("%-11s %s %s", "[" + tag + "]", connectionInfo, messageStr);

        // Only the exact tag DROP is logged at warning level; every other tag is logged at info.
        if ("DROP".equals(tag)) {
            Logger2.w("BaseChannel", logText);
        } else {
            Logger2.i("BaseChannel", logText);
        }
    }
}
