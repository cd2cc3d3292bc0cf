/*
 * Callbacks an extension raises for its connection: opening and closing, JSON messages in each
 * direction, status changes and connection errors.
 */
package app.screen.sync;

import org.json.JSONObject;

import app.commands.NetworkError;
import app.commands.StatusInfo;

public interface ExtensionCallback {
    void onClose();

    void onOpen();

    void onReceiveMessage(JSONObject jSONObject);

    void onSendMessage(JSONObject jSONObject);

    void onStatusChange(StatusInfo statusInfo);

    /** The connection could not be set up. */
    void onError(NetworkError error);
}
