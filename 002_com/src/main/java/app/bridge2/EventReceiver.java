/*
 * Routes broadcast intents to one of two owners chosen by kind. Kind 0 treats target as a
 * WebBridge and turns native player and view broadcasts into JSON events or errors for the page.
 * Any other kind treats target as a WebViewPlugin and updates its load and readiness flags or
 * answers pending web permission requests. Both paths first check the intent against instanceId
 * with BroadcastHelper.matchesInstance and then switch on the action. The two sides react to each
 * other's broadcasts: WebBridge announces bridge created and ready, the plugin path sets loaded,
 * reloads or sets needsReload, and the bridge path reads needsReload on view ready.
 */
package app.bridge2;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;
import android.webkit.PermissionRequest;

import ixlelor.ExtendedWebView;
import ixlelor.WebViewPlugin;

import app.debug.DebugMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.player2.Destroyable;
import app.player2.MediaTracks;
import app.player2.PlaybackState2;
import app.player2.PlayerError;

import app.sydato.BroadcastHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives broadcast intents and handles them based on the kind:
 * - kind 0 = WebBridge (BroadcastReceiver that handles native player events)
 * - any other kind = WebViewPlugin (BroadcastReceiver that handles webview state events)
 */
public final class EventReceiver extends BroadcastReceiver {
    /**
     * Selects the handler in onReceive; the target must be of the matching type or the cast in the
     * chosen handler throws ClassCastException.
     */
    public final int kind; // 0 = WebBridge, otherwise WebViewPlugin
    public final Destroyable target;
    /**
     * Passed to BroadcastHelper.matchesInstance for every intent; intents the helper does not
     * match to this id are ignored by both handlers.
     */
    public final int instanceId;

    public EventReceiver(Destroyable target, int instanceId, int kind) {
        this.kind = kind;
        this.target = target;
        this.instanceId = instanceId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: handleWebBridge(context, intent); break;
            default: handleWebViewPlugin(context, intent); break;
        }
    }

    // Handles broadcasts for the WebBridge and forwards them to the web page as events or errors.
    private void handleWebBridge(Context context, Intent intent) {
        // The cast sits before the try block, so a target that is not a WebBridge throws out of
        // onReceive instead of being reported through sendError.
        WebBridge bridge = (WebBridge) target;
        try {
            String tag = bridge.logTag;

            if (BroadcastHelper.matchesInstance(instanceId, intent)) {
                String action = intent.getAction() != null ? intent.getAction() : "";

                switch (action) {
                case "ixlelor.view.created":
                    // A new view gets its bridge set up: reset creates and injects the JavaScript
                    // interface on first use, or injects again while the host is not yet loaded.
                    bridge.reset();
                    break;
                case "ixlelor.view.ready":
                    // Skipped once the plugin has set needsReload, which it does on the bridge's
                    // own ready broadcast, so the bridge script is evaluated only until readiness
                    // has been announced; clearing bridgeReady makes sendEvent queue events until
                    // onBridgeReady runs again.
                    if(!bridge.host.needsReload && bridge.jsInterface != null) {
                        bridge.bridgeReady = false;
                        // Message 1000 is rescheduled 30 s ahead; onBridgeReady and destroy remove
                        // it, so it is only delivered to the handler if readiness does not arrive
                        // within that window.
                        bridge.handler.removeMessages(1000);
                        bridge.handler.sendEmptyMessageDelayed(1000, 30000L);
                        bridge.host.evaluateJs(bridge.jsInterface.getBridgeScript(), new ScriptResultCallback(bridge));
                    }
                    break;
                case "ixlelor.player.stage": {
                    JSONObject data = new JSONObject();
                    BaseBundle extras = intent.getExtras();
                    // Every extra is copied as is; a value that JSONObject.put rejects throws
                    // JSONException and is dropped on its own instead of failing the whole event.
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            Object o = extras.get(key);
                            try {
                                data.put(key, o);
                            } catch (JSONException ignored) {
                            }
                        }
                    }

                    // Written after the copy loop, so this string read of controls replaces
                    // whatever the loop stored under the same key.
                    String controls = intent.getStringExtra("controls");
                    data.put("controls", controls);
                    bridge.sendEvent("stage.clicked", data.toString());
                    break;
                }
                case "ixlelor.player.time": {
                    long timecode = intent.getLongExtra("timecode", 0L);
                    // Zero, negative or missing timecodes (the default is 0) are reported as
                    // errors and no event is sent.
                    if (timecode <= 0L) {
                        PlayerError error = new PlayerError(101, 203, 301, "Invalid timecode");
                        bridge.sendError(error);
                        break;
                    }
                    // The other two values default to timecode itself; for example an intent with
                    // only timecode 5000 sends
                    // {"timecode":5000,"initialTimecode":5000,"maxTimecode":5000}.
                    long initialTimecode = intent.getLongExtra("initialTimecode", timecode);
                    long maxTimecode = intent.getLongExtra("maxTimecode", timecode);
                    String string = "{\"timecode\":" + timecode + ",\"initialTimecode\":" + initialTimecode + "," + "\"maxTimecode\":" + maxTimecode + "}";
                    bridge.sendEvent("player.time", string);
                    break;
                }
                case "ixlelor.player.speed": {
                    float speed = intent.getFloatExtra("speed", 1.0f);
                    JSONObject data = new JSONObject();
                    // Converting through the float's decimal text keeps the sent value short: 1.1f
                    // becomes 1.1 rather than the widened 1.100000023841858.
                    data.put("speed", Double.valueOf(String.valueOf(speed)));
                    bridge.sendEvent("player.speed", data.toString());
                    break;
                }
                case "ixlelor.player.state": {
                    String playerState = null;
                    BaseBundle extras = intent.getExtras();
                    if (extras != null) {
                        // A String state is taken from the extra directly; anything else falls
                        // through to the serializable read below.
                        if (extras.get("state") instanceof String) {
                            playerState = intent.getStringExtra("state");
                        }
                    }
                    if (playerState == null) {
                        // If the extra is some other Serializable type this cast throws, and the
                        // outer catch reports the exception message.
                        PlaybackState2 pState = (PlaybackState2) intent.getSerializableExtra("state");
                        playerState = pState != null ? pState.value : playerState;
                    } else if (PlaybackState2.BY_NAME.get(playerState) == null) {
                        playerState = null;
                    }
                    if (playerState == null) {
                        PlayerError error = new PlayerError(101, 203, 301, "Invalid player state");
                        bridge.sendError(error);
                        break;
                    }
                    JSONObject state = new JSONObject();
                    state.put("state", playerState);
                    // hasMetadataKey sends its own error when the key is absent, so no event goes
                    // out in that case.
                    if (bridge.hasMetadataKey("state", state)) {
                        bridge.sendEvent("player.state", state.toString());
                    }
                    break;
                }
                case "ixlelor.player.metadata": {
                    // The metadata text is parsed and serialized again, so text that is not a JSON
                    // object throws and the outer catch sends an error instead of passing it to
                    // the page.
                    JSONObject jsonObject = new JSONObject(intent.getStringExtra("metadata"));
                    bridge.sendEvent("player.metadata", jsonObject.toString());
                    break;
                }
                case "ixlelor.app.language": {
                    JSONObject data = new JSONObject();
                    String language = intent.getStringExtra("language");
                    if (language == null) {
                        PlayerError error = new PlayerError(101, 203, 301, "Invalid language");
                        bridge.sendError(error);
                        break;
                    } else {
                        data.put("language", language);
                        // Without an available list the page is told the current language is the
                        // only one; for example language de alone sends
                        // {"language":"de","available":["de"]}.
                        if(intent.hasExtra("available")) {
                            JSONArray list = new JSONArray();
                            for(String l : intent.getStringArrayExtra("available")) {
                                list.put(l);
                            }
                            data.put("available", list);
                        } else {
                            data.put("available", new JSONArray().put(language));
                        }

                        bridge.sendEvent("app.language", data.toString());
                    }
                    break;
                }
                case "ixlelor.app.message": {
                    String jsonMessage = intent.getStringExtra("jsonString");
                    try {
                        // Parsed only to validate; the original text is passed on unchanged.
                        new JSONObject(jsonMessage);
                    } catch(JSONException e) {
                        PlayerError error = new PlayerError(101, 203, 301, "Invalid JSON");
                        bridge.sendError(error);
                        break;
                    }
                    // Unlike sendEvent this skips the event envelope and the pending queue, so a
                    // message arriving before the bridge is ready is not held back.
                    bridge.dispatchToWeb(jsonMessage);
                    break;
                }
                case "ixlelor.player.tracks": {
                    final MediaTracks mediaTracks = intent.getParcelableExtra("tracks");
                    // A missing tracks extra leaves mediaTracks null, so toJson throws and the
                    // outer catch reports it as an error.
                    String jsonString = mediaTracks.toJson().toString();
                    bridge.sendEvent("player.tracks", jsonString);
                    break;
                }
                case "ixlelor.player.volume": {
                    // Absent extras fall back to volume 100 here and to false for mute below.
                    int volume = intent.getIntExtra("volume", 100);
                    JSONObject v = new JSONObject();
                    v.put("volume", volume);
                    bridge.sendEvent("player.volume", v.toString());
                    break;
                }
                case "ixlelor.player.mute": {
                    boolean muted = intent.getBooleanExtra("mute", false);
                    JSONObject data = new JSONObject();
                    data.put("mute", muted);
                    bridge.sendEvent("player.mute", data.toString());
                    break;
                }
                case "ixlelor.player.videoscale": {
                    float scaleX = intent.getFloatExtra("scaleX", 1.0f);
                    float scaleY = intent.getFloatExtra("scaleY", 1.0f);
                    float pivotX = intent.getFloatExtra("pivotX", 0.0f);
                    float pivotY = intent.getFloatExtra("pivotY", 0.0f);
                    // Scale defaults to 1 and pivot to 0, so an intent with no extras sends an
                    // identity scale with duration 0; the float values go through the same text
                    // conversion as speed.
                    long duration = intent.getLongExtra("scaleDuration", 0);
                    JSONObject scaleData = new JSONObject();
                    scaleData.put("scaleX", Double.valueOf(String.valueOf(scaleX)));
                    scaleData.put("scaleY", Double.valueOf(String.valueOf(scaleY)));
                    scaleData.put("pivotX", Double.valueOf(String.valueOf(pivotX)));
                    scaleData.put("pivotY", Double.valueOf(String.valueOf(pivotY)));
                    scaleData.put("duration", duration);
                    bridge.sendEvent("player.videoscale", scaleData.toString());
                    break;
                }
                default : {
                    intent.getAction();
                    Objects.toString(intent.getExtras());
                    break;
                }
                }
            }
        } catch (Exception e) {
            // Any exception from the cases above, including JSON parsing, casts and null extras,
            // becomes one error carrying its message, which may be null.
            PlayerError error = new PlayerError(101, 203, 301, e.getMessage());
            bridge.sendError(error);
        }
    }

    // Handles broadcasts about the web view state for the WebViewPlugin.
    private void handleWebViewPlugin(Context context, Intent intent) {
        // There is no try block here, so exceptions, including a failed cast when target is not a
        // WebViewPlugin, propagate out of onReceive.
        WebViewPlugin wvp = (WebViewPlugin) target;
        String tag = wvp.tag;
        if (BroadcastHelper.matchesInstance(instanceId, intent)) {
            String action = intent.getAction() != null ? intent.getAction() : "";
            switch(action) {
                case "ixlelor.bridge.created": {
                    // Answers WebBridge.injectBridge: marking the interface as installed stops
                    // WebBridge.reset from injecting again, and the reload matters because Android
                    // exposes an interface added with addJavascriptInterface only to pages loaded
                    // after the call.
                    wvp.loaded = true;
                    wvp.reloadOnMainThread();
                } break;
                case "ixlelor.bridge.ready": {
                    // Set on the bridge's ready broadcast; WebBridge checks this flag on view
                    // ready and skips evaluating its bridge script again when it is true.
                    wvp.needsReload = true;
                } break;
                case "ixlelor.player.ready": {
                    wvp.ready = true;
                    wvp.reset();
                } break;
                case "ixlelor.view.permissions": {
                    ExtendedWebView ewv = wvp.webView;
                    if (ewv != null) {
                        // The id keys the web view's pendingRequests; a missing extra gives -1.
                        int permissionId = intent.getIntExtra("permission_id", -1);
                        PermissionRequest request = (PermissionRequest) ewv.pendingRequests.get(permissionId);
                        // The entry is removed before granting, so each request is answered at
                        // most once even if the same id is broadcast again.
                        ewv.pendingRequests.remove(permissionId);
                        if (request != null) {
                            List<String> grantedPermissions = new ArrayList<>();
                            // Only resources backed by an Android permission this app already
                            // holds are granted; with neither held, grant receives an empty array.
                            if (ewv.activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                grantedPermissions.add(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
                            }
                            if (ewv.activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                grantedPermissions.add(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
                            }
                            request.grant(grantedPermissions.toArray(new String[0]));
                        } else {
                            // Logs only when DebugMessages.format returns a message.
                            String msg = DebugMessages.format(permissionId, "Permission: request null in update - id: ");
                            if(msg != null) Log.e(ewv.logTag, msg);
                        }
                    }
                } break;
                default : {
                    intent.getAction();
                    Objects.toString(intent.getExtras());
                } break;
            }
        }
    }
}
