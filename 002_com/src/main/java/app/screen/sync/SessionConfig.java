/*
 * Base session for the custom Cast channel. It logs and delivers incoming messages, keeps the
 * VideoInfo set by setPlayerAdapter, and turns outgoing AdEvent2 objects into JSON sent through
 * CastReceiverContext. sendMessage2 needs a live SenderState in channel; it stamps each message
 * with a per-channel sequence number, timestamp and device id, then reports to an optional
 * callback. disconnect sends a ReversedEvent first, then drops the channel and its listener and
 * logs the new state, while subclasses supply onConnect and may override the status hooks.
 */
package app.screen.sync;

import android.content.Context;

import app.commands.CommandCallback;
import app.commands.MessageEncoder;
import app.commands.NetworkError;
import app.config3.DeviceId;
import cast.ListenerHost;
import castchannel.SenderState;
import castchannel.SessionBase;
import app.video.AdState;
import app.video.TrackStatus;
import app.video.VideoInfo;
import app.video.VideoState;
import app.belsario.AppAdapter;

import channel.BaseChannel;
import channel.MessageHandler;

import com.google.android.gms.cast.tv.CastReceiverContext;

import events2.AdEvent2;
import events2.BaseMessage;
import events2.EventHeader;
import events2.ReversedEvent;
import events2.TrackInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;


public abstract class SessionConfig extends SessionBase implements MessageHandler {
    public final Context context;
    /**
     * Null means there is no sender link, and sendMessage2 then does nothing.
     */
    public SenderState channel;
    public VideoInfo videoInfo;
    /**
     * 1 means connecting, 2 connected and 3 not connected, as disconnect's log maps it; the value
     * starts at 3.
     */
    public int connectionState;
    public final String name;

    public SessionConfig(final Context context) {
        super(4);
        this.name = "";
        this.connectionState = 3;
        this.context = context;
    }

    @Override
    public void receive(final BaseMessage syncMsg) {
        this.logSyncMessage(syncMsg);
        new Date();
        this.deliver(syncMsg);
    }

    public void setAppAdapter(final AppAdapter belsarioAppAdapter) {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "SET_APP_ADAPTER called " + belsarioAppAdapter);
    }

    public abstract void onConnect(final ListenerHost listenerHost, final ExtensionCallback listener);

    public void setPlayerAdapter(final VideoInfo videoInfo, final PlayerAdapter playerAdapter) {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "SET_PLAYER_ADAPTER called " + playerAdapter);
        this.videoInfo = videoInfo;
    }

    /**
     * getVideoInfo() returns null from here until the next setPlayerAdapter.
     */
    public void resetPlayerAdapter(final boolean b) {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "RESET_PLAYER_ADAPTER called " + b);
        this.videoInfo = null;
    }

    public boolean isVideoPlaying() {
        return false;
    }

    public final void logSyncMessage(final BaseMessage syncMsg) {
        if (syncMsg == null) {
            Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "Received a null SyncMessage");
        } else {
            final String simpleName = TextLayoutUtils.padTo(32, this.getClass().getSimpleName());
            Log.Logger2.d("VZBSDK_BaseSyncReceiverClient", "[EMIT] " + String.format("%-32s %s", simpleName, syncMsg));
        }
    }

    /**
     * With no channel the call returns at once, and the callback gets neither success nor error.
     */
    public void sendMessage2(final AdEvent2 syncMessage, final CommandCallback proxy) {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", String.format("SEND called %s", syncMessage));
        if (this.channel == null) {
            return;
        }

        // The timestamp and device id are taken on the first send over a channel and reused for
        // every later message on it; the time is formatted in GMT as
        // year:month:day:hour:minute:second:millisecond.
        if (channel.timestamp == null) {
            final DateFormat format = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss:SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            channel.timestamp = format.format(Calendar.getInstance().getTime());
            channel.deviceId = DeviceId.getDeviceId();
        }
        final EventHeader header = syncMessage.header;
        int sequence = channel.sequence;
        int next = 0;
        // Example: a fresh sequence of -1 gives id 0 and stores 1; sequence 5 gives id 5 and
        // stores 6; at Integer.MAX_VALUE the id becomes 0 and 1 is stored.
        if (sequence == -1) {
            sequence = 0;
        }
        // The sequence number wraps back to 0 after Integer.MAX_VALUE
        if (sequence != Integer.MAX_VALUE) {
            next = sequence;
        }
        channel.sequence = next + 1;
        header.id = next;
        header.value = channel.timestamp;
        header.name = channel.deviceId;
        final BaseChannel customChannel = channel.customChannel;
        // The message is logged before encoding, so it still appears in the channel log if
        // encoding then fails.
        customChannel.logMessage("SEND", syncMessage);

        JSONObject jsonObject = null;
        try {
            if (MessageEncoder.instance == null) {
                MessageEncoder.instance = new MessageEncoder();
            }

            // MessageEncoder yields the base JSON, whose "b" object is then extended with vinfoext
            // (video metadata), vstatus (video status and optional tracks) and adstatus; a missing
            // "b" throws JSONException, which the catch reports as GENERIC_ERROR.
            jsonObject = MessageEncoder.encode(syncMessage);
            final JSONObject jsonObject2 = jsonObject.getJSONObject("b");
            final JSONObject value = new JSONObject();
            value.put("title", syncMessage.title);
            value.put("subtitle", syncMessage.subtitle);
            value.put("desc", syncMessage.source);
            value.put("imgurl", syncMessage.iconUri);
            value.put("isdvrsupported", syncMessage.paused);
            jsonObject2.put("vinfoext", value);
            final JSONObject value2 = new JSONObject();
            value2.put("id", syncMessage.name2);
            value2.put("st", syncMessage.details);
            value2.put("du", syncMessage.duration);
            value2.put("po", syncMessage.position);
            final JSONObject jsonObject4 = new JSONObject();
            // buffer.current supplies the selected track; when it is null, the current-track
            // object is sent empty.
            final TrackInfo trackInfo = (TrackInfo) syncMessage.buffer.current;
            final JSONObject value3 = new JSONObject();
            if (trackInfo != null) {
                value3.put("screenTrackId", trackInfo.trackId);
                value3.put("languageCode", trackInfo.languageCode);
            }
            JSONArray jsonArray = new JSONArray();
            for (final TrackInfo trackInfo2 : (ArrayList<TrackInfo>)syncMessage.buffer.items) {
                final JSONObject jsonObject5 = new JSONObject();
                jsonObject5.put("screenTrackId", trackInfo2.trackId);
                jsonObject5.put("languageCode", trackInfo2.languageCode);
                jsonArray.put(jsonObject5);
            }
            // The tr block is added only when at least one available track was listed, so an empty
            // item list adds no track data.
            if (jsonArray.length() > 0) {
                jsonObject4.put("currentTextTrack", value3);
                jsonObject4.put("availableTextTracks", jsonArray);
                value2.put("tr", jsonObject4);
            }
            jsonObject2.put("vstatus", value2);
            final JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("id", syncMessage.name2);
            jsonObject3.put("st", syncMessage.adId);
            jsonObject3.put("du", syncMessage.adDuration);
            jsonObject3.put("po", syncMessage.adPosition);
            jsonObject3.put("qu", syncMessage.index);
            jsonObject2.put("adstatus", jsonObject3);
        } catch (Exception ex) {
            Log.Logger2.e("VZBSDK::GCTVCustomChannel", "Error sending message : " + ex.getLocalizedMessage());
            if (proxy != null) {
                proxy.onError(new NetworkError("GENERIC_ERROR", "Could not send message on custom channel"));
            }
        }
        // Reached when encode itself threw, so the callback gets GENERIC_ERROR from the catch and
        // then this UNKNOWN/JSON_ERROR, and nothing is sent.
        if (jsonObject == null) {
            if (proxy != null) {
                proxy.onError(new NetworkError("UNKNOWN", "JSON_ERROR"));
            }
            return;
        }

        final String string = jsonObject.toString();
        final String channelName = customChannel.name;
        Log.Logger2.d("VZBSDK::GCTVCustomChannel", "Sending message : " + string + " On Channel " + channelName);
        // The string goes out on the custom channel's namespace with a null sender id, and success
        // is reported as soon as this call returns.
        CastReceiverContext.getInstance().sendMessage(channelName, null, string);
        if (proxy != null) {
            proxy.onSuccess(Boolean.TRUE);
        }
    }

    public void setStatus(final VideoState videoState, final AdState adState, final TrackStatus trackStatus) {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "SET STATUS called");
    }

    /**
     * Order matters: the ReversedEvent is sent while channel is still set, because sendMessage2
     * returns early once it is null.
     */
    public void disconnect() {
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", "DISCONNECT called, sending Olleh message");
        final ReversedEvent reversedEvent = new ReversedEvent();
        this.sendMessage2(reversedEvent, new ResultCallback2(reversedEvent, 0));
        if (null != this.channel) {
            final BaseChannel customChannel = this.channel.customChannel;
            customChannel.logEvent("DCNT");
            final String channelName = customChannel.name;
            Log.Logger2.d("VZBSDK::GCTVCustomChannel", "ResetMessageReceivedListener " + channelName);
            // Removing the listener by namespace stops further incoming messages on this channel.
            CastReceiverContext.getInstance().removeMessageReceivedListener(channelName);
            this.channel = null;
        }
        this.connectionState = 3;
        final String paddedName = TextLayoutUtils.padTo(32, this.getClass().getSimpleName());
        final String paddedDest = TextLayoutUtils.padTo(20, this.name);
        final String paddedSid = TextLayoutUtils.padTo(32, "");
        final int connectionState = this.getConnectionState();
        final String strValue;
        switch (connectionState) {
            case 1: {
                strValue = "CONNECTING";
                break;
            }
            case 2: {
                strValue = "CONNECTED";
                break;
            }
            case 3: {
                strValue = "NOT_CONNECTED";
                break;
            }
            default: {
                // throw null raises a NullPointerException for any state outside 1 to 3; here the
                // state was just set to 3.
                throw null;
            }
        }
        Log.Logger2.i("VZBSDK_BaseSyncReceiverClient", String.format("%-32s %-20s %-32s %-16s", paddedName, paddedDest, paddedSid, TextLayoutUtils.padTo(16, strValue)));
    }

    public int getConnectionState() {
        return this.connectionState;
    }

    public VideoInfo getVideoInfo() {
        return this.videoInfo;
    }
}
