/*
 * Connects a WebViewPlugin's web view to the native player through broadcasts and a JavaScript
 * interface. The constructor registers an EventReceiver of kind 0 for the player and app actions,
 * and that receiver drives reset, injectBridge, sendEvent, sendError and dispatchToWeb. Outgoing
 * data is wrapped as an event envelope and handed to the page's WebViewBridge.onMessage through
 * evaluateJs, or kept in pendingEvents until onBridgeReady flushes it. Lifecycle news goes back
 * out as bridge created, ready and error broadcasts tagged with instanceId, and destroy undoes the
 * receiver registration and the interface.
 */
package app.bridge2;

import handlers.BridgeCallbackHandler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

import app.model3.AuthClient;

import org.json.JSONException;
import org.json.JSONObject;

import haptics.PredefinedHaptics;

import compat.VibrationEffectsCompat;

import app.sydato.BroadcastHelper;

import app.player2.PlayerError;

import ixlelor.WebViewPlugin;

/**
 * The WebBridge with a WebViewPlugin is the communication layer between a Native Player and the WebView Player.
 * When you need to send information from the WebView Player to the Native Player such as data from the JavaScript API
 * or when the player wants to communicate with the WebView Player such as changing the rate of playback
 * then you will need to utilize the WebBridge plugin.
 */
public final class WebBridge implements BridgeHandler {
    /**
     * Created by the first reset and cleared by destroy; while it is null, view ready does nothing
     * and injectBridge reports an error.
     */
    public WebViewBridge jsInterface;
    /**
     * Keyed by event name, so while the bridge is not ready only the latest payload per name
     * survives: two player.time events leave only the second; HashMap iteration gives no fixed
     * order on flush.
     */
    public final HashMap<String, String> pendingEvents = new HashMap<>();
    /**
     * Cleared on view ready and in destroy, set only in onBridgeReady; it decides whether
     * sendEvent dispatches or queues.
     */
    public boolean bridgeReady = false;
    /**
     * Stays 0 unless the constructor gets a positive id, and only a positive value is attached to
     * outgoing broadcasts.
     */
    public int instanceId;
    public final String logTag;
    public final Activity activity;
    public final WebViewPlugin host;
    public final BridgeCallbackHandler handler;
    public final EventReceiver receiver;

    public WebBridge(Activity activity, final WebViewPlugin host, int instanceId) {
        // A positive id is kept and added to the log tag; otherwise the field keeps its default of
        // 0, while the receiver below still gets the raw argument.
        if (instanceId > 0) {
            this.instanceId = instanceId;
            logTag = AuthClient.tag("BridgePlugin_" + instanceId);
        } else {
            logTag = AuthClient.tag("BridgePlugin");
        }
        this.activity = activity;
        this.host = host;

        // Runs on the main looper; message 1000 on it is scheduled by the receiver on view ready
        // and removed in onBridgeReady and destroy.
        this.handler = new BridgeCallbackHandler(this, Looper.getMainLooper(), 7);
        this.receiver = new EventReceiver(this, instanceId, 0);

        // Listen for all events from the native Player.
        IntentFilter eventFilter = new IntentFilter();
        eventFilter.addAction("ixlelor.view.created");
        eventFilter.addAction("ixlelor.view.ready");
        eventFilter.addAction("ixlelor.player.metadata");
        eventFilter.addAction("ixlelor.player.speed");
        eventFilter.addAction("ixlelor.player.stage");
        eventFilter.addAction("ixlelor.player.state");
        eventFilter.addAction("ixlelor.player.time");
        eventFilter.addAction("ixlelor.player.tracks");
        eventFilter.addAction("ixlelor.player.volume");
        eventFilter.addAction("ixlelor.player.mute");
        eventFilter.addAction("ixlelor.player.videoscale");
        eventFilter.addAction("ixlelor.app.language");
        eventFilter.addAction("ixlelor.app.message");
        // Registered for the object's whole life; destroy is the only place that unregisters it.
        BroadcastHelper.registerReceiver(activity, this.receiver, eventFilter);
    }

    /**
     * Copies id, x and y from JSON into intent extras; a missing or mistyped key throws
     * JSONException, possibly after earlier extras were already written to the intent.
     */
    public static void putPosition(JSONObject o, Intent i) throws JSONException {
        i.putExtra("id", o.getString("id"));
        i.putExtra("x", o.getDouble("x"));
        i.putExtra("y", o.getDouble("y"));
    }

    @Override
    public void reset() {
        // The first call creates the interface and injects it; later calls inject again only while
        // the host has not reported loaded, which the plugin sets on the bridge created broadcast.
        final WebViewBridge inf = jsInterface;
        if (inf == null) {
            this.jsInterface = new WebViewBridge(activity, host, this);
             injectBridge();
        } else if(host != null && !host.loaded) {
            injectBridge();
        }
    }

    public void injectBridge() {
        final WebView webView = host.webView;

        // Only try to inject if it's a webview instance
        if (webView != null) {
            final WebViewBridge inf = this.jsInterface;
            if (inf != null) {
                String interfaceName = inf.getName();
                try {
                    // Added under the interface's own name, which destroy reuses to remove it.
                    webView.addJavascriptInterface(this.jsInterface, interfaceName);
                    // Successfully added jsInterface, signal that the bridge was created
                    broadcast(new Intent("ixlelor.bridge.created"));
                } catch (Exception e) {
                    Log.e(logTag, "injectJavascriptInterface error", e);
                    // Prefixing an empty string turns a null message into the text null.
                    sendError(new PlayerError(100, 203, 300, "" + e.getLocalizedMessage()));
                }
            } else {
                sendError(new PlayerError(100, 203, 300, "web view not create correctly"));
            }
        } else {
            sendError(new PlayerError(101, 203, 300, "injecting bridge on a view that is not a webview"));
        }
    }

    public void sendError(PlayerError data) {
        String string = "onError Data: " + data;
        Log.e(logTag, string);
        Intent errorIntent = new Intent("ixlelor.bridge.error");
        errorIntent.putExtra("error", data);
        broadcast(errorIntent);
    }

    /**
     * Marks the bridge as ready, delivers any cached events and broadcasts that the bridge is ready.
     */
    public void onBridgeReady() {
        // Locks on the bridge so two callers cannot both flush pendingEvents; message 1000 is
        // removed even when the bridge was already ready.
        synchronized (this) {
            handler.removeMessages(1000);
            if (!bridgeReady) {
                // Set before flushing, so sendEvent calls that follow go straight to the page.
                bridgeReady = true;
                for (String key : pendingEvents.keySet()) {
                    dispatchToWeb(pendingEvents.get(key));
                }
                // The plugin answers this broadcast by setting needsReload, which stops later view
                // ready broadcasts from evaluating the bridge script again.
                broadcast(new Intent("ixlelor.bridge.ready"));
            }
        }
    }

    @Override
    public void destroy() {
        // Message 1000 and the receiver go first, so neither can act on the bridge while the
        // interface is being removed; afterwards bridgeReady is false, so any later sendEvent only
        // queues.
        handler.removeMessages(1000);
        BroadcastHelper.unregisterReceiver(activity, receiver);
        WebView webView = host.webView;
        WebViewBridge inf = this.jsInterface;
        if(inf != null && webView != null) {
            webView.removeJavascriptInterface(inf.getName());
        }
        this.jsInterface = null;
        bridgeReady = false;
    }

    public void vibrate(JSONObject vibrateEvent) {
        String type = null;
        // Without the VIBRATE permission the call does nothing.
        if (activity.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator;
            // API 31 and up obtain the default vibrator through VibratorManager; older releases
            // use the vibrator service directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                VibratorManager vibratorManager = (VibratorManager) activity.getApplicationContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
                if (vibratorManager != null) {
                    vibrator = vibratorManager.getDefaultVibrator();
                } else {
                    vibrator = null;
                }
            } else {
                vibrator = (Vibrator) activity.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                // Stop any ongoing vibration before triggering new feedback.
                vibrator.cancel();
                try {
                    // A missing type leaves it null, so no branch below matches and the only
                    // effect is the cancel.
                    type = vibrateEvent.getString("type");
                } catch (JSONException ignored) {
                }
                // Predefined effects are the default; only an explicit predefined false switches
                // to amplitude or pulse effects.
                boolean predefined = true;
                try {
                    if (vibrateEvent.has("predefined")) predefined = vibrateEvent.getBoolean("predefined");
                } catch (JSONException ignored) {
                }

                if ("vibrate".equals(type)) { // vibrate
                    // Below API 26 the vibrate, impact and selection types do nothing after the
                    // cancel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffectsCompat.defaultVibration());
                    }
                } else if ("impact".equals(type)) { // impact
                    // A missing style means medium, and an unknown style also lands in the medium
                    // branch.
                    String style = "medium";
                    if (vibrateEvent.has("style")) {
                        try {
                            style = vibrateEvent.getString("style");
                        } catch (JSONException ignored) {
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean amplitudeControl = vibrator.hasAmplitudeControl();

                        // For example style heavy with predefined false on a vibrator with
                        // amplitude control plays VibrationEffectsCompat.heavyAmplitude().
                        if ("heavy".equals(style)) {
                            // Predefined effects are used only when requested and on API 29+.
                            if (predefined && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                vibrator.vibrate(PredefinedHaptics.heavy());
                            } else if (amplitudeControl) {
                                vibrator.vibrate(VibrationEffectsCompat.heavyAmplitude());
                            } else {
                                vibrator.vibrate(HapticEffects.mediumPulse());
                            }
                        } else if ("light".equals(style)) {
                            // Predefined effects are used only when requested and on API 29+.
                            if (predefined && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                vibrator.vibrate(PredefinedHaptics.light());
                            } else if (amplitudeControl) {
                                vibrator.vibrate(HapticEffects.softTap());
                            } else {
                                vibrator.vibrate(HapticEffects.minimalPulse());
                            }
                        } else if ("soft".equals(style)) {
                            // Soft and rigid ignore predefined and amplitude control and play the
                            // same effect either way.
                            vibrator.vibrate(HapticEffects.softTap());
                        } else if ("rigid".equals(style)) {
                            vibrator.vibrate(HapticEffects.strongTap());
                        } else {
                            // Default: medium impact
                            if (predefined && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                vibrator.vibrate(PredefinedHaptics.medium());
                            } else if (amplitudeControl) {
                                vibrator.vibrate(HapticEffects.lightTap());
                            } else {
                                vibrator.vibrate(HapticEffects.shortPulse());
                            }
                        }
                    }
                } else if ("selection".equals(type)) { // selection
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(HapticEffects.microTick());
                    }
                }
            }
        }
    }

    public void sendEvent(final String name, final String metadata) {
        // metadata is inserted as raw JSON text and name is not escaped; name player.volume with
        // metadata {"volume":50} yields {"event":"player.volume","metadata":{"volume":50}}, and a
        // null metadata yields only the event key.
        String data = metadata != null ? "{\"event\":\"" + name + "\",\"metadata\":" + metadata + "}" : "{\"event\":\"" + name + "\"}";
        if (bridgeReady) {
            dispatchToWeb(data);
        } else {
            // Replaces any earlier payload stored under the same name.
            pendingEvents.put(name, data);
        }
    }

    public void broadcast(Intent i) {
        // Adds ixlelor.instanceId only for a positive id, so broadcasts from a bridge without one
        // carry no instance extra.
        if (instanceId > 0) {
            i.putExtra("ixlelor.instanceId", instanceId);
        }
        BroadcastHelper.sendBroadcast(activity, i);
    }

    public void dispatchToWeb(final String data) {
        // The guard makes the call do nothing when the page has not defined WebViewBridge, and the
        // single-quoted literal depends on escapeForJsString; null data turns into the literal
        // text null.
        final String cb = "window.WebViewBridge && WebViewBridge.onMessage(" + "'" + escapeForJsString(data) + "');";
        host.evaluateJs(cb, null);
    }

    // Escapes text so it can sit inside a single-quoted JavaScript string literal.
    private static String escapeForJsString(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first so the escapes added afterwards are not doubled again; for
        // example it's becomes it\'s. U+2028 and U+2029 are escaped because older JavaScript
        // engines treat them as line breaks that end a string literal.
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * Sends an error and returns false for a null object or a missing key; for example name state
     * on {} sends Could not find the 'state' value in metadata: {}.
     */
    public boolean hasMetadataKey(final String name, final JSONObject object) {
        boolean found = false;
        if (object != null) {
            if (object.has(name)) {
                found = true;
            }
        }
        if (!found) {
            PlayerError error = new PlayerError(101, 203, 301, "Could not find the '" + name + "' value in metadata: " + (object == null ? null : object.toString()));
            sendError(error);
        }
        return found;
    }
}
