/*
 * Wraps an app listener so that the owning extension updates its own state before each event is
 * forwarded. kind chooses that bookkeeping and decides whether owner is cast to ProxyExtension or
 * SyncAdapter, so owner must be of the matching type. inner may be null, and then only the
 * bookkeeping and logging happen.
 */
package app.screen.sync;

import java.util.Map;

import org.json.JSONObject;

import app.commands.NetworkError;
import app.commands.StatusInfo;
import logging.Logger2;

/**
 * Passes a client's connection events on to the app's listener and lets the extension that
 * installed it follow them: kind 5 tells the media-session extension whether senders are
 * connected, kind 6 keeps the connected senders in the adapter's map by sender id.
 */
public final class ListenerWrapper implements ExtensionCallback {
    public final int kind;
    public final SessionConfig owner;
    public final ExtensionCallback inner;

    public ListenerWrapper(int kind, SessionConfig owner, ExtensionCallback inner, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.inner = inner;
    }

    /**
     * Kind 0 does no bookkeeping: events are only forwarded, and connects and disconnects are
     * logged.
     */
    public ListenerWrapper(SessionConfig owner, ExtensionCallback inner, boolean unused) {
        this(0, owner, inner, unused);
    }

    @Override
    public void onOpen() {
        if (inner != null) inner.onOpen();
    }

    @Override
    public void onClose() {
        // The flag is cleared before the app listener hears of the close, so the flag already
        // reads false when it does.
        if (kind == 5) {
            ((ProxyExtension) owner).sendersActive = false;
        }
        if (inner != null) inner.onClose();
    }

    /** A sender connected. */
    @Override
    public void onReceiveMessage(JSONObject senderInfo) {
        if (kind == 5) {
            ((ProxyExtension) owner).sendersActive = true;
        } else if (kind == 6) {
            // Entries are keyed by the optional "senderId". Senders without one share a single
            // key, and a later sender with the same id replaces the earlier entry.
            Map map = ((SyncAdapter) owner).getRequestMap();
            if (map != null && senderInfo != null) {
                map.put(senderInfo.optString("senderId"), senderInfo);
            }
        }
        Logger2.debug("VZBSDK_BaseSyncReceiverClient", "Sender connected " + senderInfo);
        if (inner != null) inner.onReceiveMessage(senderInfo);
    }

    /** A sender disconnected. */
    @Override
    public void onSendMessage(JSONObject senderInfo) {
        // Kind 5 follows only connects and closes; a disconnect leaves sendersActive as it was.
        if (kind == 6) {
            Map map = ((SyncAdapter) owner).getRequestMap();
            if (map != null && senderInfo != null) {
                // Removes the entry by the same key onReceiveMessage used, so a sender that
                // reconnects is added back fresh.
                map.remove(senderInfo.optString("senderId"));
            }
        }
        Logger2.debug("VZBSDK_BaseSyncReceiverClient", "Sender disconnected " + senderInfo);
        if (inner != null) inner.onSendMessage(senderInfo);
    }

    @Override
    public void onStatusChange(StatusInfo statusInfo) {
        if (inner != null) inner.onStatusChange(statusInfo);
    }

    @Override
    public void onError(NetworkError error) {
        if (inner != null) inner.onError(error);
    }
}
