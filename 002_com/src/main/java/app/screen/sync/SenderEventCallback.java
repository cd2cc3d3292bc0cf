/*
 * Reports Cast sender connects and disconnects to the ExtensionCallback given at construction.
 * Each event becomes a JSON object with the sender id and user agent. When the launch request
 * carries them, the object also holds the credentials type and credentials, and disconnects add
 * the disconnect reason. Connects go to onReceiveMessage and disconnects to onSendMessage; a null
 * callback only logs a warning, and stopping the application is only logged.
 */
package app.screen.sync;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.tv.CastLaunchRequest;
import com.google.android.gms.cast.tv.CastReceiverContext;
import com.google.android.gms.cast.tv.SenderDisconnectedEventInfo;
import com.google.android.gms.cast.tv.SenderInfo;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SenderEventCallback extends CastReceiverContext.EventCallback {

    public final ExtensionCallback callback;

    /**
     * May be null; ReceiverChannel passes whatever callback its onConnect received.
     */
    public SenderEventCallback(@Nullable ExtensionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSenderConnected(@NonNull SenderInfo senderInfo) {
        String ANDROID = "VZBSDK_ATVEventCallbackImpl";
        Log.i(ANDROID, "onSenderConnected " + senderInfo.getSenderId());

        if(this.callback != null) {
            // The JSON is built only when a callback is present, whereas disconnect builds it
            // before checking.
            JSONObject senderInfoJson = new JSONObject();
            try {
                senderInfoJson.put("senderId", senderInfo.getSenderId());
                senderInfoJson.put("userAgent", senderInfo.getUserAgent());

                CastLaunchRequest request = senderInfo.getCastLaunchRequest();
                CredentialsData credentialsData = request.getCredentialsData();
                // Credentials are added only when the launch request has them; otherwise the
                // object holds just senderId and userAgent.
                if (credentialsData != null) {
                    senderInfoJson.put("credentialsType", credentialsData.getCredentialsType());
                    senderInfoJson.put("credentials", credentialsData.getCredentials());
                }
                senderInfoJson.toString();
            } catch (JSONException e) {
                // After a JSON failure the object is still sent with whatever fields were put
                // before it, e.g. only senderId if the userAgent put fails.
                Logger2.log(ANDROID, "JSONException occurred while creating Sender data after Sender connected", 5, e);
            }
            this.callback.onReceiveMessage(senderInfoJson);

        } else {
            Log.w(ANDROID, "SenderConnectionCallback is null");
        }
    }

    @Override
    public final void onSenderDisconnected(@NonNull SenderDisconnectedEventInfo senderDisconnectedEventInfo) {
        String ANDROID = "VZBSDK_ATVEventCallbackImpl";
        Log.i(
                ANDROID,
                "onSenderDisconnected " + senderDisconnectedEventInfo.getSenderInfo().getSenderId());

        JSONObject senderDisconnectedEventInfoJson = new JSONObject();
        try {
            SenderInfo senderInfo = senderDisconnectedEventInfo.getSenderInfo();
            senderDisconnectedEventInfoJson.put("senderId", senderInfo.getSenderId());
            senderDisconnectedEventInfoJson.put("userAgent", senderInfo.getUserAgent());

            CastLaunchRequest request = senderInfo.getCastLaunchRequest();
            CredentialsData credentialsData = request.getCredentialsData();
            if(credentialsData != null) {
                senderDisconnectedEventInfoJson.put("credentialsType", credentialsData.getCredentialsType());
                senderDisconnectedEventInfoJson.put("credentials", credentialsData.getCredentials());
            }

            // The reason is put last, so any earlier JSON failure leaves it out.
            senderDisconnectedEventInfoJson.put("disconnectionReason", senderDisconnectedEventInfo.getDisconnectReason());
            senderDisconnectedEventInfoJson.toString();
        } catch (JSONException e) {
            Logger2.log(ANDROID, "JSONException occurred while creating Sender data after Sender disconnected", 5, e);
        }

        if(this.callback != null) {
            // Disconnects travel through onSendMessage, not through the onReceiveMessage that
            // connects use.
            this.callback.onSendMessage(senderDisconnectedEventInfoJson);
        } else {
            Logger2.warn(ANDROID, "SenderConnectionCallback is null");
        }
    }


    @Override
    public final void onStopApplication() {
        Log.i("VZBSDK_ATVEventCallbackImpl", "onStopApplication");
    }
}
