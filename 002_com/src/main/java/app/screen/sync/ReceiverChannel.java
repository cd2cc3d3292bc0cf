/*
 * Connects the sync session to the Cast receiver. onConnect registers the sender event callback
 * and the media load and command handlers. On the first connect, when the delegate type is
 * "google_cast_tv", it also creates the custom-namespace channel, and it then listens for messages
 * on that namespace. For any other delegate type the channel stays null and the method stops after
 * a warning, with the Cast callbacks already registered.
 */
package app.screen.sync;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.media.MediaManager;

import app.commands.NetworkError;
import cast.ListenerHost;
import castchannel.SessionBase;
import castchannel.CustomChannel;
import channel.BaseChannel;
import logging.Logger2;
import events2.MediaList;
import castchannel.SenderState;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ReceiverChannel extends SessionConfig {

    /**
     * Both handlers are replaced with new instances on each connect.
     */
    public SenderEventCallback senderCallback;
    public MediaLoadHandler loadHandler;

    public ReceiverChannel(Context context) { super(context); }

    @Override
    public final void onConnect(ListenerHost delegate, ExtensionCallback callback) {
        // Launch metrics - Register CastReceiverContext.EventCallback as soon as connect is called
        this.senderCallback = new SenderEventCallback(callback);
        CastReceiverContext.getInstance().registerEventCallback(senderCallback);

        // Register the media load and media command callbacks
        this.loadHandler = new MediaLoadHandler(this);
        MediaManager manager = CastReceiverContext.getInstance().getMediaManager();
        manager.setMediaLoadCommandCallback(loadHandler);
        manager.setMediaCommandCallback(new MediaCommandHandler(this));

        // The channel is built only once and reused on later connects.
        if (super.channel == null) {
            SenderState connection;
            if (((String) delegate.type).equals("google_cast_tv")) {
                CustomChannel customChannel = new CustomChannel((String) delegate.namespace);
                connection = new SenderState(((BaseChannel) customChannel).name);
                connection.customChannel = customChannel;
                ((CopyOnWriteArraySet) ((SessionBase) customChannel).value).add(connection);
                connection.callbacks = new HashMap<>();
                connection.sequence = -1;
            } else {
                connection = null;
            }
            super.channel = connection;
            if (connection == null) {
                Logger2.warn("VZBSDK_ATVSyncClient", "failed to create sync channel");
                return;
            }

            String channel = ((BaseChannel) connection.customChannel).name;
        }

        SenderState connection = super.channel;
        // The wrapper keeps the callback as its target, which is how the error below reaches it.
        MediaList connectionCallback = new MediaList(callback, 27);
        CustomChannel customChannel = connection.customChannel;
        ((BaseChannel) customChannel).logEvent("CNCT");
        // With no receiver context, the callback gets a GENERIC_ERROR, but this client is still
        // added to the channel's set at the end.
        if (CastReceiverContext.getInstance() == null) {
            Logger2.warn("VZBSDK::GCTVCustomChannel", "Failed to connect as CastReceiverContext is null");
            NetworkError error = new NetworkError("GENERIC_ERROR", "CastReceiverContext is null");
            ((ExtensionCallback) connectionCallback.target).onError(error);
        } else {
            CastReceiverContext instance = CastReceiverContext.getInstance();
            String namespace = ((BaseChannel) customChannel).name;
            // Removing first lets onConnect run again without leaving an older listener on the
            // namespace.
            instance.removeMessageReceivedListener(namespace);
            Logger2.debug("VZBSDK::GCTVCustomChannel", "setMessageReceivedListener " + namespace);
            CastReceiverContext.getInstance().setMessageReceivedListener(namespace, customChannel);
        }

        ((CopyOnWriteArraySet) ((SessionBase) super.channel).value).add(this);
    }
}
