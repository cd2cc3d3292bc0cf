/*
 * Takes JSON messages posted from page script through send and reads each one as an event name
 * plus an optional metadata object. Each message becomes an intent passed to host.broadcast, a
 * direct call on the WebBridge host, or a PlayerError. The event name is looked up in
 * EventMode.byName, and the switch branches on that constant's ordinal; unknown names fall through
 * to a raw-message forward. Branches fill in one shared Intent, which is broadcast only if some
 * branch gave it an action. getBridgeScript supplies the script text from a raw resource, and
 * getName returns the interface name.
 */
package app.bridge2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import app.player2.MediaTracks;
import app.player2.ConfigBundle;
import app.player2.PlayerError;
import app.player2.PlaybackState2;

import event.EventMode;

import ixlelor.ViewPlugin;
import ixlelor.WebViewPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class WebViewBridge {

    /**
     * Fixed name returned by getName.
     */
    private static final String JS_NAME = "WebViewBridgeAndroid";

    public final Context context;
    /**
     * send casts this handler to WebBridge, so it must be a WebBridge instance by the time
     * messages arrive.
     */
    public final BridgeHandler host;

    public WebViewBridge(Context context, ViewPlugin media, BridgeHandler host) {
        this.host = host;
        this.context = context;
    }

    /**
     * Loads the bridge script from raw resources.
     */
    public String getBridgeScript() {
        // Raw resource holding the bridge script
        try (InputStream inputStream = context.getResources().openRawResource(2131820544);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {

            StringBuilder sb = new StringBuilder();
            String line;

            // readLine strips line terminators, so each line is re-terminated with a newline. The
            // returned text therefore ends with a newline whenever at least one line was read.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }

            return sb.toString();

        } catch (IOException ignored) {
        }

        // Reached only when reading fails with an IOException, so callers get null instead of
        // partial text.
        return null;
    }

    public String getName() {
        return JS_NAME;
    }

    /**
     * Invoked by page script through the JavaScript interface. WebView runs such calls on its own
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    public void send(String message) {

        WebBridge host = (WebBridge) this.host;
        // This activity shadows the context field and is the one used to start deep-link
        // activities.
        Context context = host.activity;

        Intent i = new Intent();

        try {
            // Text that is not valid JSON throws here and ends in the outer catch. metadata is
            // null when the key is absent or not an object, and the event name defaults to empty.
            JSONObject json = new JSONObject(message);
            JSONObject metadata = json.optJSONObject("metadata");
            String eventName = json.optString("event", "");
            EventMode event = null;
            try {
                // A name missing from EventMode.byName gives null, which becomes ordinal -1 and
                // takes the default branch.
                event = (EventMode) EventMode.byName.get(eventName);
            } catch (IllegalArgumentException e) {
            }
            int ordinal = event != null ? event.ordinal() : -1;

            // Branches are chosen by EventMode ordinal, so reordering the EventMode constants
            // changes which branch each event takes. Branches that read metadata without a null
            // check throw NullPointerException when it is missing, and a missing required key
            // throws JSONException. Both end in the outer catch as an error report.
            switch (ordinal) {
                    case 0:
                        // Copies every non-null metadata entry into the intent as a string extra.
                        // A failure on one key is swallowed, so the remaining keys are still
                        // copied.
                        if (metadata != null) {

                            Iterator<String> i_metadata = metadata.keys();
                            while (i_metadata.hasNext()) {
                                try {
                                    String key = i_metadata.next();
                                    if (!metadata.isNull(key)) {
                                        i.putExtra(key, metadata.getString(key));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The intent gets an action, and so is broadcast, only when a controls
                        // value is present. Otherwise the copied extras are dropped.
                        if (host.hasMetadataKey("controls", metadata)) {
                            i.setAction("ixlelor.bridge.stage");
                            i.putExtra("controls", metadata.getString("controls"));
                        }
                        break;
                    case 2:
                        // The four touch cases differ only in their action. WebBridge.putPosition
                        // adds the position taken from metadata.
                        i.setAction("ixlelor.bridge.stage.touchstart");
                        WebBridge.putPosition(metadata, i);
                        break;
                    case 3:
                        i.setAction("ixlelor.bridge.stage.touchmove");
                        WebBridge.putPosition(metadata, i);
                        break;
                    case 4:
                        i.setAction("ixlelor.bridge.stage.touchend");
                        WebBridge.putPosition(metadata, i);
                        break;
                    case 5:
                        i.setAction("ixlelor.bridge.stage.touchcancel");
                        WebBridge.putPosition(metadata, i);
                        break;
                    case 6: {
                        // Stores the intersects array on the host's plugin, if one is set, and
                        // returns so nothing is broadcast.
                        WebViewPlugin _m = host.host;
                        if (_m != null) {
                            _m.touchAreas = metadata.getJSONArray("intersects");
                        }
                    }
                    return;
                    case 30:
                        // This event is consumed without any effect.
                        return;
                    case 1:
                        if (host.hasMetadataKey("direction", metadata)) {
                            i.setAction("ixlelor.bridge.stage.swipe");
                            i.putExtra("direction", metadata.getString("direction"));
                        }
                        break;
                    case 16:
                        i.setAction("ixlelor.bridge.app.loading");
                        break;
                    case 17:
                        // onBridgeReady runs here only while bridgeReady is false, but the ready
                        // intent is broadcast every time.
                        if (!host.bridgeReady) {
                            host.onBridgeReady();
                        }
                        i.setAction("ixlelor.bridge.app.ready");
                        break;
                    case 15:
                        // Unlike the case above, this calls onBridgeReady without checking
                        // bridgeReady and broadcasts nothing.
                        host.onBridgeReady();
                        return;
                    case 18:
                        if (metadata != null) {
                            String description = metadata.optString("description", "");
                            String component = metadata.optString("component", "");
                            // Only the level string "fatal" selects 100; any other or missing
                            // level selects 101. For example, level "fatal", component "ui" and
                            // description "x" give level 100 and the text "ui ::  Details : x".
                            int level = metadata.optString("level", "").equals("fatal") ? 100 : 101;
                            PlayerError error = new PlayerError(level, 203, 301, component + " ::  Details : " + description);
                            error.extraCode = metadata.optInt("code", 0);
                            error.extraData = metadata.optString("programId");
                            // The error goes out through sendError. No action is set, so nothing
                            // is broadcast, and a null metadata skips the report entirely.
                            host.sendError(error);
                        }
                        break;
                    case 19:
                        i.setAction("ixlelor.bridge.app.status");
                        // getString throws when status is missing, so such an event ends up as an
                        // error report.
                        i.putExtra("status", metadata.getString("status"));
                        break;
                    case 8:
                        if (host.hasMetadataKey("timecode", metadata)) {
                            i.setAction("ixlelor.bridge.time");
                            i.putExtra("timecode", metadata.getLong("timecode"));
                        }
                        break;
                    case 9:
                        if (host.hasMetadataKey("speed", metadata)) {
                            // The JSON number is narrowed to float before it is stored, so
                            // receivers must read the extra as a float.
                            float speed = (float) metadata.getDouble("speed");
                            i.setAction("ixlelor.bridge.speed");
                            i.putExtra("speed", speed);
                        }
                        break;
                    case 10:
                        if (host.hasMetadataKey("state", metadata)) {
                            String state = metadata.getString("state");
                            // Only state names known to PlaybackState2.BY_NAME are broadcast. An
                            // unknown name is reported as an error, and the method returns before
                            // broadcasting.
                            if (PlaybackState2.BY_NAME.get(state) != null) {
                                i.setAction("ixlelor.bridge.state");
                                i.putExtra("state", state);
                            } else {
                                host.sendError(new PlayerError(101, 203, 301, "Invalid player state: " + state));
                                return;
                            }
                        }
                        break;
                    case 20:
                        i.setAction("ixlelor.bridge.keepalive");
                        break;
                    case 12:
                        if (host.hasMetadataKey("volume", metadata)) {
                            int volume = metadata.getInt("volume");
                            i.setAction("ixlelor.bridge.volume");
                            i.putExtra("volume", volume);
                        }
                        break;
                    case 13:
                        if (host.hasMetadataKey("mute", metadata)) {
                            boolean mute = metadata.getBoolean("mute");
                            i.setAction("ixlelor.bridge.mute");
                            i.putExtra("mute", mute);
                        }
                        break;
                    case 14:
                        // Missing values default to a scale of 1.0 around pivot 0,0 with zero
                        // duration. For example, scaleX 2 and duration 300 give scaleX 2, scaleY
                        // 1, both pivots 0 and scaleDuration 300. A null metadata throws here and
                        // is reported by the outer catch.
                        float scaleX = (float) metadata.optDouble("scaleX", 1.0f);
                        float scaleY = (float) metadata.optDouble("scaleY", 1.0f);
                        float pivotX = (float) metadata.optDouble("pivotX", 0.0f);
                        float pivotY = (float) metadata.optDouble("pivotY", 0.0f);
                        long scaleDuration = metadata.optLong("duration", 0);

                        i.setAction("ixlelor.bridge.videoscale");
                        i.putExtra("scaleX", scaleX);
                        i.putExtra("scaleY", scaleY);
                        i.putExtra("pivotX", pivotX);
                        i.putExtra("pivotY", pivotY);
                        i.putExtra("scaleDuration", scaleDuration);
                        break;
                    case 23:
                        if (host.hasMetadataKey("language", metadata)) {
                            i.setAction("ixlelor.bridge.language");
                            i.putExtra("language", metadata.getString("language"));

                            // The optional available array is copied element by element, in the
                            // same order, into a String[] extra.
                            if (metadata.has("available")) {
                                JSONArray availableJson = metadata.getJSONArray("available");
                                String[] available = new String[availableJson.length()];
                                for (int i2 = 0; i2 < availableJson.length(); i2++) {
                                    available[i2] = availableJson.getString(i2);
                                }
                                i.putExtra("available", available);
                            }
                        }
                        break;
                    case 11:
                        i.setAction("ixlelor.bridge.tracks");
                        // MediaTracks.fromJson and ConfigBundle.fromJson each build their extra
                        // from the whole metadata object.
                        i.putExtra("tracks", MediaTracks.fromJson(metadata));
                        break;
                    case 24:
                        i.setAction("ixlelor.bridge.config");
                        i.putExtra("config", ConfigBundle.fromJson(metadata));
                        break;
                    case 22:
                        if (metadata != null) {
                            // A missing path becomes an empty URI. Any failure to start the
                            // activity, such as no app handling the URI, becomes an error carrying
                            // the metadata and the exception message.
                            String deepLinkUrl = metadata.optString("path", "");
                            i.setAction(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(deepLinkUrl));
                            try {
                                if ( context == null) {
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(i);
                            } catch (Exception e) {
                                host.sendError(new PlayerError(101, 203, 301, "Could not open deep link. Please verify that the deep link target app is installed. Details: "
                                        + metadata.toString() + ". Reason: " + e.getMessage()));
                            }
                        }
                        // The action stays ACTION_VIEW after the start attempt, so this same
                        // intent is also passed to host.broadcast below.
                        break;
                    case 27:
                        i.setAction("ixlelor.app.unfocus");
                        // The direction defaults to down when absent.
                        String direction = metadata.optString("direction", "down");
                        i.putExtra("direction", direction);
                        break;
                    case 29:
                        // Only the following vibrate call depends on this check. Vibration goes
                        // through host.vibrate, and no intent is broadcast.
                        if (host.hasMetadataKey("type", metadata)) 
                    host.vibrate(metadata);
                        break;
                    case 31: {
                        WebViewPlugin _m = host.host;
                        if (_m != null) {
                            String focusIid = metadata.getString("layerIid");
                            String focusDirection = metadata.optString("direction", "down");
                            int androidFocusDirection;

                            // Maps the direction name to the matching View focus constant, with
                            // View.NO_ID for any other name. getString above throws if layerIid is
                            // missing, and the case returns without broadcasting.
                            switch (focusDirection) {
                                case "up":
                                    androidFocusDirection = View.FOCUS_UP;
                                    break;
                                case "left":
                                    androidFocusDirection = View.FOCUS_LEFT;
                                    break;
                                case "right":
                                    androidFocusDirection = View.FOCUS_RIGHT;
                                    break;
                                case "down":
                                    androidFocusDirection = View.FOCUS_DOWN;
                                    break;
                                default:
                                    androidFocusDirection = View.NO_ID;
                                    break;
                            }
                        }
                    }
                    return;
                    default:
                        // Unknown or unhandled events are forwarded as raw messages
                        try {
                            json = new JSONObject(message);

                        } catch (JSONException e) {
                            host.sendError(new PlayerError(101, 203, 301, "Cannot parse received message: " + message));
                            return;
                        }
                        // Events with no dedicated branch, including unknown names, are forwarded
                        // with the original message text as the jsonString extra.
                        i.setAction("ixlelor.bridge.message");
                        i.putExtra("jsonString", message);
                        break;
            }

            // Branches that only call host methods leave the action null, and such intents are
            // never broadcast.
            if (i.getAction() != null) {
                host.broadcast(i);
            }
        } catch (Exception ex) {
            // Any exception from parsing or from a branch is reported as a PlayerError carrying
            // the exception message and the raw message text. Failures inside the try therefore
            // never reach the page script.
            host.sendError(new PlayerError(101, 203, 301, ex.getMessage() + " - message: " + message));
        }
    }
}
