// Stand-in for play-services-cast-tv's CastReceiverContext (not served): a receiver context that runs without a Cast device.
package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.tv.media.MediaManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastReceiverContext {

    /** The application meta-data that names the app's {@link ReceiverOptionsProvider}. */
    public static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME";

    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {}

        public void onSenderDisconnected(SenderDisconnectedEventInfo senderDisconnectedEventInfo) {}

        public void onStopApplication() {}
    }

    public interface MessageReceivedListener {
        void onMessageReceived(String namespace, String senderId, String message);
    }

    private static CastReceiverContext instance;

    private final Context context;
    private final CastReceiverOptions options;
    private final MediaManager mediaManager;
    private final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    private final Map<String, MessageReceivedListener> messageListeners = new HashMap<>();
    private boolean started;

    private CastReceiverContext(Context context, CastReceiverOptions options) {
        this.context = context;
        this.options = options;
        this.mediaManager = new MediaManager(this);
    }

    /** Creates the single instance, with the options of the provider that the app's manifest names, or the defaults. */
    public static synchronized void initInstance(Context context) {
        if (instance != null) {
            return;
        }
        CastReceiverOptions options = null;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String provider = metaData != null ? metaData.getString(OPTIONS_PROVIDER_KEY) : null;
            if (provider != null) {
                options = ((ReceiverOptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getOptions(context);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot create the receiver options provider", e);
        }
        initInstance(context, options);
    }

    public static synchronized void initInstance(Context context, CastReceiverOptions options) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new CastReceiverContext(app, options != null ? options : new CastReceiverOptions.Builder(app).build());
        }
    }

    public static CastReceiverContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public CastReceiverOptions getCastReceiverOptions() {
        return options;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    /**
     * Starting only sets the flag, so this stub never calls onSenderConnected or
     * onSenderDisconnected on the registered callbacks; the library reports each sender that
     * connects or leaves.
     */
    public void start() {
        started = true;
    }

    /** Stopping ends the application for every registered callback. */
    public void stop() {
        if (started) {
            started = false;
            for (EventCallback callback : eventCallbacks) {
                callback.onStopApplication();
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void registerEventCallback(EventCallback callback) {
        if (callback != null && !eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
    }

    public void unregisterEventCallback(EventCallback callback) {
        eventCallbacks.remove(callback);
    }

    public synchronized void setMessageReceivedListener(String namespace, MessageReceivedListener listener) {
        messageListeners.put(namespace, listener);
    }

    public synchronized void removeMessageReceivedListener(String namespace) {
        messageListeners.remove(namespace);
    }

    /** Without a Cast device there is no sender to reach, so the message is accepted and dropped. */
    public Task<Void> sendMessage(String namespace, String senderId, String message) {
        if (namespace == null || message == null) {
            return Tasks.forException(new IllegalArgumentException("namespace and message must not be null"));
        }
        return Tasks.forResult(null);
    }

    /**
     * Hands a message that arrived on a namespace to its listener; returns false when none listens or the
     * receiver's options don't declare the namespace.
     */
    public boolean dispatchMessage(String namespace, String senderId, String message) {
        if (!options.getCustomNamespaces().contains(namespace)) {
            return false;
        }
        MessageReceivedListener listener;
        synchronized (this) {
            listener = messageListeners.get(namespace);
        }
        if (listener == null) {
            return false;
        }
        listener.onMessageReceived(namespace, senderId, message);
        return true;
    }
}
