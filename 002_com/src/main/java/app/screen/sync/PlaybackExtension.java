/*
 * Detects whether a sender launched the app. onConnect stamps helloTime, and the first hello
 * request (a DefaultEvent of type req) that arrives afterwards sets AuthClient.launchedBySender.
 * disconnect clears both the stamp and the flag, and every message is still passed on to the base
 * receive.
 */
package app.screen.sync;

import android.content.Context;

import cast.ListenerHost;

import events2.BaseMessage;
import events2.DefaultEvent;

public final class PlaybackExtension extends AdapterBase {
    public long helloTime;

    public PlaybackExtension(final Context context, final SessionConfig delegate) {
        super(context, delegate);
    }

    @Override
    public final void receive(final BaseMessage message) {
        if (0 != helloTime && message.getClass().equals(DefaultEvent.class) && message.type.equalsIgnoreCase("req")) {
            Log.Logger2.d("VZBSDK_AppLaunchedByBelsarioDetectorExtension", "Received a hello request, a sender is connected");

            final long elapsed = System.currentTimeMillis() - helloTime;
            // A hello 1200 ms after connect gives true; one at 3000 ms or later gives false.
            final boolean launchedBySender = elapsed < 3000;
            AuthClient.getInstance().launchedBySender = launchedBySender;
            // Zeroing the stamp means later hello requests leave the flag alone until the next
            // connect.
            helloTime = 0;
        }
        super.receive(message);
    }

    @Override
    public final void onConnect(final ListenerHost host, final ExtensionCallback listener) {
        helloTime = System.currentTimeMillis();
        super.onConnect(host, listener);
    }

    @Override
    public final void disconnect() {
        helloTime = 0;
        AuthClient.getInstance().launchedBySender = false;
        super.disconnect();
    }
}
