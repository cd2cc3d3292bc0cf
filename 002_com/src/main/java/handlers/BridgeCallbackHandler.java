/*
 * Handles messages on the looper it is given, so the ready check and the error report both run on
 * that looper's thread.
 */
package handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bridge2.WebBridge;
import app.player2.PlayerError;

/**
 * The bridge's ready timeout: WebBridge schedules message 1000 when the page loaded and removes it
 * once the page reports the bridge ready; when it fires, the page never did, and the bridge reports
 * a fatal error.
 */
public final class BridgeCallbackHandler extends Handler {
    public final WebBridge bridge;

    /** The kind that WebBridge passes picks nothing: this handler has the one timeout. */
    public BridgeCallbackHandler(WebBridge bridge, Looper looper, int kind) {
        super(looper);
        this.bridge = bridge;
    }

    @Override
    public void handleMessage(Message msg) {
        // The flag is checked again when the message is delivered, so readiness reported before
        // then still suppresses the error; other message codes are ignored.
        if (msg.what == 1000 && !bridge.bridgeReady) {
            bridge.sendError(new PlayerError(100, 203, 300, "bridge not ready after 30000 ms"));
        }
    }
}
