/*
 * Routes each broadcast this receiver gets to one handler, chosen by the integer kind fixed at
 * construction, and casts target to the type that handler needs. Each branch reads the intent's
 * action or extras and then changes fields or flows on the target; some branches also send more
 * broadcasts, schedule tasks, or call singletons such as the config manager. The branches share no
 * state with each other, and all state lives on the target objects, so each receiver instance
 * serves one target and one kind. If the target is the wrong type for its kind, a
 * ClassCastException is thrown when a broadcast arrives. Any kind outside 0 to 16 goes to the
 * action-parsing default branch.
 */
package app.receivers

import logging.Logger2
import app.core.Releasable as ReleasableHolder
import app.compat.TaggedHolder
import app.core.CoreController
import app.ixlelor.AppStatus
import app.ixlelor.IxleLorController
import app.ixlelor.ErrorState
import app.ixlelor.MenuAction
import app.ixlelor.PlayerPlugin
import app.ixlelor.Ready as ReadyState
import app.ixlelor.VideoScale
import app.screen.sync.BaseScreenController
import app.screen.sync.ResultCallback2 as ConfigTask
import app.screen.sync.Ipv6AddressCallback as Ipv6Fetch
import app.commands.NetworkUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import java.util.Date
import java.util.concurrent.Executor
import org.json.JSONException
import org.json.JSONObject
import overlay.BridgeEvent
import overlay.EaseLiveWebView
import model.EaseLiveConfig
import app.player2.PlaybackState2
import app.player2.PlayerError
import app.player2.SwipeDirection
import app.player2.MediaTracks as TrackSelection
import overlay.UrlUtils
import app.config2.ConfigManager2 as ConfigManager
import app.config3.SdkHolder
import app.sydato.BroadcastHelper as BridgeUtils
import app.sydato.DeviceInfoReporter as ScreenConfigHolder
import power.PowerMonitor
import connectivity.NetworkMonitor
import com.bumptech.glide.manager.RequestTracker
import com.mixpanel.android.mpmetrics.MixpanelAPI as MixpanelIdentity
import health.HealthMonitor
import battery.BatteryMonitor
import executors.ExecutorHolder
import app.timer.PlaybackTimer
import focus.FocusCompat

/**
 * Broadcast receiver shared by several components; [kind] selects the handler that runs for [target].
 */
class IxleLorReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Both context and intent are nullable, but several branches force them with !!, so those
     * kinds need the platform to deliver non-null values. Other branches guard with null checks or
     * with ?: return.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                (target as ReleasableHolder).release()
            }
            // Kind 1 keeps the target's flag as the last known connection state and broadcasts
            // only when that state changes. Example: connected while the flag is false sets it to
            // true and broadcasts; a second connected callback then finds the flag true and
            // returns.
            1 -> {
                Logger2.debug("VZBSDK_NetworkManager", "Received Broadcast status")
                // The actual connectivity is read again here, so nothing in the intent's content
                // affects this branch.
                val o = NetworkUtils.isWifiOrLanConnected()
                val self = target as TaggedHolder
                if (o) {
                    Logger2.debug("VZBSDK_NetworkManager", "initOnWiFiOrLANConnected")
                    if (self.flag) {
                        Logger2.debug("VZBSDK_NetworkManager", "Ignore duplicate network callbacks")
                        return
                    }
                    // The flag is flipped before the broadcast, so a repeat of the same state
                    // returns at the checks above.
                    self.flag = true
                    self.broadcastNetworkStatus()
                } else {
                    Logger2.debug("VZBSDK_NetworkManager", "uninitOnWiFiOrLANDisconnected")
                    if (!self.flag) {
                        Logger2.debug("VZBSDK_NetworkManager", "Ignore duplicate network callbacks")
                        return
                    }
                    self.flag = false
                    self.broadcastNetworkStatus()
                }
            }
            // Nothing happens unless the intent carries the config-status extra.
            2 -> { // BaseScreenController config status receiver
                if (intent != null && intent.extras != null) {
                    if (intent.extras!!.containsKey("tv.belsario.EXTRA.CONFIG_STATUS")) {
                        val status = intent.extras!!.getBoolean("tv.belsario.EXTRA.CONFIG_STATUS")
                        val tag = "VZBSDK_BaseScreenContr"
                        var msg: String
                        Logger2.debug(tag, "Received config status $status with json " +
                            ConfigManager.getInstance().getFullConfig())
                        try {
                            if (status) {
                                // initSyncClient runs only when status is true, the full config
                                // has a "data" object, and data.isActive is true; every other path
                                // only logs. Example: status true with data {"isActive": false}
                                // logs a "Screen disabled" warning.
                                if (ConfigManager.getInstance().getFullConfig().has("data")) {
                                    // getJSONObject and getBoolean throw JSONException when the
                                    // value is not of the expected type. The catch below handles
                                    // that.
                                    val data = ConfigManager.getInstance().getFullConfig().getJSONObject("data")
                                    if (data.has("isActive") && data.getBoolean("isActive")) {
                                        msg = "Screen is enabled, initializing components"
                                        Logger2.debug(tag, msg)
                                        (target as BaseScreenController).initSyncClient()
                                    } else {
                                        Logger2.warn(tag, "Screen disabled")
                                    }
                                } else {
                                    Logger2.warn(tag, "Config data not available")
                                }
                            } else {
                                msg = "Config fetch failed"
                                Logger2.warn(tag, msg)
                            }
                        } catch (e: JSONException) {
                            // The exception is logged and onReceive returns normally, so a
                            // malformed config never leaves this receiver.
                            Logger2.log(tag, "JSONException occurred while reading config", 5, e)
                        }
                    }
                }
            }
            // Kind 3 always schedules an IPv6 fetch when the network comes up. It starts a config
            // fetch only while the target's flag, logged as isConfigFetched, is false.
            3 -> { // ConfigHandler network status receiver
                if (intent != null && intent.extras != null) {
                    if (intent.extras!!.containsKey("tv.belsario.EXTRA.NETWORK_STATUS")) {
                        val status = intent.extras!!.getBoolean("tv.belsario.EXTRA.NETWORK_STATUS")
                        val tag = "VZBSDK_ConfigHandler"
                        Logger2.debug(tag, "Received network status " + status + " isConfigFetched = " + (target as TaggedHolder).flag)
                        if (status) {
                            ConfigManager.getInstance()
                            Logger2.debug("c", "In Fetch IPv6 Address")
                            // The task is submitted under the ConfigManager class lock, which is
                            // the same lock the config-fetch block below uses.
                            synchronized(ConfigManager::class.java) {
                                SdkHolder.execute(Ipv6Fetch(1))
                            }
                        }
                        // Each network-up broadcast that arrives while the flag is still false
                        // adds another callback to the listeners. Example: two such broadcasts add
                        // two callbacks, but only one fetch task is scheduled because initialising
                        // stays true.
                        if (status && !(target as TaggedHolder).flag) {
                            Logger2.info(tag, "Fetching config ...")
                            val configManager = ConfigManager.getInstance()
                            val callback = ConfigTask(target, 1)
                            Logger2.debug("c", "In fetchConfigInfo")
                            synchronized(ConfigManager::class.java) {
                                configManager.listeners.add(callback)
                                // Only a caller that finds initialising false schedules the fetch,
                                // and it sets mode to 2 first. Later callers only add their
                                // listener under the same lock.
                                if (!configManager.initialising) {
                                    configManager.initialising = true
                                    configManager.mode = 2
                                    val startTime = Date().time
                                    SdkHolder.schedule(ConfigTask(configManager, 2))
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                // isInitialStickyBroadcast is true for the sticky intent delivered at
                // registration, so refresh runs only for broadcasts sent after that.
                if (!isInitialStickyBroadcast) {
                    (target as AdsHandler).refresh()
                }
            }
            5 -> {
                // When powerManager is null, the safe call yields null and the stored
                // powerSaveMode keeps its old value.
                val isPowerSaveMode = (target as PowerMonitor).powerManager?.isPowerSaveMode
                if (isPowerSaveMode != null) {
                    (target as PowerMonitor).powerSaveMode = isPowerSaveMode
                }
            }
            6 -> {
                val monitor = target as NetworkMonitor
                // Kind 6 takes a snapshot of the old value, recomputes it from the context, and
                // acts only when the two differ.
                val old = monitor.connected
                monitor.connected = NetworkMonitor.isConnected(context!!)
                if (old != (target as NetworkMonitor).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        val newConn = (target as NetworkMonitor).connected
                    }
                    val m = target as NetworkMonitor
                    val l = m.listener
                    // Only a change to connected restarts requests; a change to disconnected just
                    // updates the field. The restart runs while holding the listener's lock, which
                    // is cast to a Glide RequestManager.
                    if (m.connected) {
                        val ctrl = l.lock as com.bumptech.glide.RequestManager
                        synchronized(ctrl) {
                            (l.delegate as RequestTracker).restartRequests()
                        }
                    }
                }
            }
            7 -> { // dismisses the dialog when the screen turns off
                // A null intent throws here, and every action other than screen-off is ignored.
                if ("android.intent.action.SCREEN_OFF" == intent!!.action) {
                    (target as android.app.Dialog).dismiss()
                }
            }
            8 -> { // tracks bolts app events in Mixpanel
                // Kind 8 copies the "event_args" bundle into JSON properties one key at a time. A
                // key that fails is logged and skipped, and the other keys are kept.
                val arg = JSONObject()
                val extras = intent!!.getBundleExtra("event_args")
                if (extras != null) {
                    val keySet = extras.keySet()
                    for (k in keySet) {
                        try {
                            arg.put(k, extras[k])
                        } catch (e: JSONException) {
                            val msg = "failed to add key \"" + k + "\" to properties for tracking bolts event"
                            Logger2.logError("MixpanelAPI.AL", msg, e)
                        }
                    }
                }
                // String concatenation is used, so a missing event_name extra produces the event
                // "$null".
                val event = "$" + intent.getStringExtra("event_name")
                val ev = target as MixpanelIdentity
                // The event is tracked only when the user has not opted out of tracking.
                if (!ev.hasOptedOutTracking()) {
                    ev.track(event, arg)
                }
            }
            9 -> {
                // Kind 9 ignores a null action. An action that matches no branch below falls
                // through the when and has no effect.
                val action = intent!!.action
                if (action != null) {
                    val ctrl = target as IxleLorController
                    when (action) {
                        "ixlelor.ready" -> {
                            val pid = ctrl.programId
                            // The pending attach job is cancelled before the state becomes Ready.
                            ctrl.cancelAttachJob()
                            ctrl.setState(ReadyState)
                        }
                        "ixlelor.error" -> {
                            val err = intent.getParcelableExtra<PlayerError>("error")
                            // code 100 marks a fatal error
                            val fatal = err != null && err.level == 100
                            // The reason is the error's extraText if it is non-blank, otherwise
                            // the error's toString, and the fixed text only when the error extra
                            // is missing. Example: an error with a blank extraText uses its
                            // toString.
                            var reason = err?.extraText
                            if (reason == null || reason.isBlank()) reason = err?.toString() ?: "Unknown IxleLor error"
                            Log.w("IxleLorController", "▷ EASE_LIVE_ERROR fatal=$fatal reason=$reason")
                            // A non-fatal error is only logged and leaves the controller's state
                            // unchanged.
                            if (!fatal) return
                            ctrl.cancelAttachJob()
                            // When the fallback has not been used and the program id differs from
                            // the fixed id, the error is reported as retrying and the
                            // static-program fallback is forced. Otherwise the overlay is torn
                            // down and the state becomes ErrorState.
                            val retrying = !ctrl.fallbackUsed &&
                                ctrl.programId != "00000000-0000-0000-0000-000000000000"
                            if (retrying) {
                                ctrl.reportError("sdk_error_retrying: $reason", null)
                                IxleLorController.forceStaticProgramFallback(ctrl, reason!!)
                            } else {
                                ctrl.reportError("sdk_error: $reason", null)
                                // Any Throwable from destroy is swallowed, so overlayView is still
                                // cleared and the error state still set.
                                try { ctrl.overlayView?.destroy() } catch (_: Throwable) {}
                                ctrl.overlayView = null
                                ctrl.setState(ErrorState(reason!!))
                            }
                        }
                        "ixlelor.bridge.message" -> {
                            // The payload is JSON with an "event" name and an optional "metadata"
                            // object. Inside runCatching, any exception from parsing or from
                            // handling is logged by onFailure below and not rethrown.
                            val payload = intent.getStringExtra("jsonString")
                            if (payload != null && !payload.isBlank()) {
                                val result = runCatching {
                                    var json = JSONObject(payload)
                                    // optString returns an empty string when "event" is missing,
                                    // and that matches no branch.
                                    val type = json.optString("event")
                                    val metadata = json.optJSONObject("metadata")
                                        ?: json.optJSONObject("metadata")
                                    when (type) {
                                        "isDataOverlayOpen" -> {
                                            // A missing metadata object or key counts as open.
                                            // Open sets starting; closed emits MenuAction only if
                                            // starting is already true, and otherwise does
                                            // nothing.
                                            val isOpen = metadata
                                                ?.optBoolean("isDataOverlayOpen", true)
                                                ?: true
                                            if (isOpen) {
                                                ctrl.starting = true
                                            } else if (ctrl.starting) {
                                                ctrl.eventFlow.tryEmit(MenuAction)
                                            }
                                        }
                                        "isOpen" -> {
                                            // For this event, a missing metadata object or key
                                            // counts as closed. Only an explicit true sets
                                            // starting, and nothing here emits MenuAction.
                                            val isOpen = metadata?.optBoolean("isDataOverlayOpen", false) == true
                                            if (isOpen) ctrl.starting = true
                                        }
                                        "ui.status" -> {
                                            // the remaining checks read the metadata when it is present
                                            if (metadata != null) json = metadata
                                            // json was swapped to metadata when metadata exists,
                                            // so uiReady, isVideoScaled and activeMenu are read
                                            // from metadata first and from the top-level object
                                            // only when metadata is absent.
                                            val uiReady = json.optBoolean("uiReady", false)
                                            // uiReadyFlow is only ever raised here, never lowered,
                                            // and is written only when it changes.
                                            if (uiReady && !ctrl.uiReadyFlow.value) ctrl.uiReadyFlow.value = true

                                            // playbackFlow changes only when the key is present;
                                            // when it is absent, the scale stays as it is.
                                            val hasVideoScaledFlag = json.has("isVideoScaled")
                                            if (hasVideoScaledFlag) {
                                                val isVideoScaled = json.optBoolean("isVideoScaled", false)
                                                if (isVideoScaled) {
                                                    // ctrl.state is restored into playbackFlow, and only
                                                    // when the two differ. The videoscale branch of kind
                                                    // 13 writes a field of the same name on its host,
                                                    // and only for a scale other than 1.0.
                                                    ctrl.state?.let { oldState ->
                                                        if (ctrl.playbackFlow.value != oldState) {
                                                            ctrl.playbackFlow.value = oldState
                                                        }
                                                    }
                                                } else {
                                                    val playback = ctrl.playbackFlow.value
                                                    // Example: a playback of (1.5, 1.0) becomes
                                                    // VideoScale(1.0, 1.0) with the same pivots and
                                                    // duration. A playback already at (1.0, 1.0) leaves
                                                    // the flow unchanged.
                                                    val needReset = playback.scaleX != 1.0f || playback.scaleY != 1.0f
                                                    if (needReset) ctrl.playbackFlow.value = VideoScale(
                                                        1.0f,
                                                        1.0f,
                                                        playback.pivotX,
                                                        playback.pivotY,
                                                        playback.durationMs
                                                    )
                                                }
                                            }

                                            when {
                                                // "liveStats" sets starting, and "menu" emits
                                                // MenuAction only if starting is set; any other
                                                // value does nothing. No branch in this receiver
                                                // ever resets starting to false.
                                                json.optString("activeMenu") == "liveStats" -> {
                                                    ctrl.starting = true
                                                }
                                                json.optString("activeMenu") == "menu" -> {
                                                    if (ctrl.starting) ctrl.eventFlow.tryEmit(MenuAction)
                                                }
                                            }
                                        }
                                        "overlay.status" -> {
                                            // Both spellings of the sidebar key are accepted, and
                                            // the first one found wins. If showing is missing or
                                            // has neither key, hasLiveStats is null and nothing
                                            // changes.
                                            val showing = metadata?.optJSONObject("showing")
                                            val hasLiveStats = showing?.let {
                                                when {
                                                    it.has("liveStatsSideBar") -> it.optBoolean("liveStatsSideBar")
                                                    it.has("liveStatsSidebar") -> it.optBoolean("liveStatsSidebar")
                                                    else -> null
                                                }
                                            }
                                            when {
                                                hasLiveStats == true -> ctrl.starting = true
                                                hasLiveStats == false -> if (ctrl.starting) ctrl.eventFlow.tryEmit(MenuAction)
                                            }
                                        }
                                    }
                                }
                                result.onFailure { Log.w("IxleLorController", "Failed to parse BRIDGE_MESSAGE payload=$payload", it) }
                            }
                        }
                        "ixlelor.bridge.app.status" -> {
                            // The status sets enabledFlow and the container's visibility. Example:
                            // "hidden" uses INVISIBLE, which keeps the layout space. "disabled"
                            // uses GONE and also destroys the overlay and cancels the attach job.
                            // A missing or unknown status does nothing.
                            val status = intent.getStringExtra("status")
                            when (status) {
                                "enabled" -> {
                                    ctrl.enabledFlow.value = AppStatus.ENABLED
                                    ctrl.container?.setVisibility(View.VISIBLE)
                                }
                                "hidden" -> {
                                    ctrl.enabledFlow.value = AppStatus.HIDDEN
                                    ctrl.container?.setVisibility(View.INVISIBLE)
                                }
                                "disabled" -> {
                                    ctrl.enabledFlow.value = AppStatus.DISABLED
                                    ctrl.container?.setVisibility(View.GONE)
                                    // A failing destroy is swallowed, so overlayView is cleared
                                    // and the attach job is still cancelled.
                                    try { ctrl.overlayView?.destroy() } catch (_: Throwable) {}
                                    ctrl.overlayView = null
                                    ctrl.cancelAttachJob()
                                }
                            }
                        }
                    }
                }
            }
            // Kind 10 acts only on broadcasts that BridgeUtils.matchesInstance accepts for this
            // web view's instanceId; all other broadcasts are ignored.
            10 -> { // bridge events for the IxleLor web view
                val wv = target as EaseLiveWebView
                val tag = wv.tag
                if (BridgeUtils.matchesInstance(wv.instanceId, intent)) {
                    val action = intent!!.action ?: ""
                    val webTag = wv.tag
                    val snapshot = wv.snapshot
                    when (action) {
                        "ixlelor.player.error", "ixlelor.bridge.error", "ixlelor.view.error" -> {
                            try {
                                // An error whose level is 100 triggers a snapshot capture before
                                // handleError. Exceptions are logged under the web view's tag and
                                // not rethrown.
                                if (intent.hasExtra("error")) {
                                    val err = intent.getParcelableExtra<PlayerError>("error")
                                    if (err != null) {
                                        if (err.level == 100) snapshot.capture()
                                        wv.handleError(err)
                                    }
                                }
                            } catch (e: Exception) {
                                Log.e(webTag, "onReceive", e)
                            }
                        }
                        "ixlelor.view.load" -> {
                            // A capture is taken, and then the snapshot state is set to 3.
                            snapshot.capture()
                            snapshot.state = 3
                        }
                        "ixlelor.app.focus" -> {
                            val direction = intent.getStringExtra("direction")
                            val focusEvent = BridgeEvent.APP_FOCUS
                            // The payload is built by concatenation, so the direction text is
                            // inserted as it is. Example: "up" gives {"direction":"up"}.
                            wv.eventSender.send("app.focus",
                                "{\"direction\":\"" + direction + "\"}")
                        }
                        "ixlelor.app.unfocus" -> {
                            val direction = intent.getStringExtra("direction")
                            // The direction strings map to integer focus directions for
                            // focusSearch, and an empty or missing direction maps to the same
                            // value as "down".
                            val dir = if (TextUtils.isEmpty(direction)) 130 else when (direction) {
                                "up" -> 33
                                "down" -> 130
                                "left" -> 17
                                "right" -> 66
                                else -> -1
                            }
                            // playerHost is asserted non-null. Focus moves to the next view in
                            // that direction from the host's view, but only if such a view exists.
                            val v = (wv.playerHost!!.view as View).focusSearch(dir)
                            if (v != null) v.requestFocus(dir)
                        }
                        "ixlelor.bridge.app.status" -> {
                            val status = intent.getStringExtra("status")
                            // The status is stored before the focus changes, so the error log
                            // below reports the new value.
                            wv.status = status
                            try {
                                val pw = wv.playerHost
                                val v = pw?.view
                                if (v != null) {
                                    // "enabled" makes the view focusable. Any other status changes
                                    // the view only if it currently has focus: it becomes
                                    // non-focusable and its focus is cleared. On API 26 and above
                                    // this goes through FocusCompat, and below that through
                                    // setFocusable.
                                    if ("enabled" == status) {
                                        if (Build.VERSION.SDK_INT >= 26) {
                                            FocusCompat.enableFocusable(v)
                                        } else {
                                            (v as View).setFocusable(true)
                                        }
                                    } else if ((v as View).hasFocus()) {
                                        if (Build.VERSION.SDK_INT >= 26) {
                                            FocusCompat.disableFocusable(v)
                                        } else {
                                            (v as View).setFocusable(false)
                                        }
                                        (v as View).clearFocus()
                                    }
                                }
                            } catch (e: Throwable) {
                                Log.e(webTag, "Error setting focusable state for status ${wv.status}", e)
                            }
                        }
                        "ixlelor.bridge.config" -> {
                            // The config extra is asserted non-null, and it is read outside any
                            // try block.
                            val cfg = intent.getParcelableExtra<EaseLiveConfig>("config")!!
                            val srcUrl = UrlUtils.buildUrl(cfg.source.base, cfg.source.path, false)
                            if (srcUrl != null) {
                                val plugin = wv.plugin
                                if (plugin != null) {
                                    val active = plugin.active
                                    if (active) {
                                        if (active && !TextUtils.isEmpty(srcUrl)) {
                                            Log.e(plugin.tag, "playVideoUrl is not implemented")
                                        }
                                        // While the plugin is active and playing, an existing
                                        // timer is cancelled and replaced, so this path leaves one
                                        // running PlaybackTimer on the plugin.
                                        if (plugin.playerState == PlaybackState2.PLAYING) {
                                            val timer = plugin.timer
                                            if (timer != null) {
                                                timer.cancel()
                                                plugin.timer = null
                                            }
                                            val newTimer = PlaybackTimer(plugin)
                                            plugin.timer = newTimer
                                            newTimer.start()
                                        }
                                    }
                                }
                            }
                            // The sink URL is loaded whenever it can be built, whatever the source
                            // URL or plugin state.
                            val sinkUrl = UrlUtils.buildUrl(cfg.sink.base, cfg.sink.path, false)
                            if (sinkUrl != null) wv.loadUrl(sinkUrl)
                        }
                        "ixlelor.bridge.app.ready" -> {
                            // This is re-broadcast as "ixlelor.ready", which kind 9 handles. The
                            // instanceId extra is added only when the id is positive.
                            val readyIntent = Intent("ixlelor.ready")
                            if (wv.instanceId > 0) readyIntent.putExtra("ixlelor.instanceId", wv.instanceId)
                            BridgeUtils.sendBroadcast(wv.context, readyIntent)
                        }
                    }
                }

            }
            // Kind 11 calls update for every broadcast, whatever it contains.
            11 ->
                (target as CoreController).update()
            12 -> {
                val a = intent!!.action ?: ""
                // Both actions capture and then post message 1 to the handler with a delay of
                // 30,000 ms. A keepalive also sets state to 3 before the capture.
                val tracker = target as SnapshotTracker
                when (a) {
                    "ixlelor.bridge.app.ready" -> {
                        tracker.capture()
                        (tracker.handler as KeepAliveHandler).sendEmptyMessageDelayed(1, 30_000)
                    }
                    "ixlelor.bridge.keepalive" -> {
                        tracker.state = 3
                        tracker.capture()
                        (tracker.handler as KeepAliveHandler).sendEmptyMessageDelayed(1, 30_000)
                    }
                }
            }
            13 -> { // player plugin bridge events
                val plugin = target as PlayerPlugin
                val tag = plugin.tag
                try {
                    // Kind 13 acts only on broadcasts for a matching instance. An exception
                    // anywhere inside becomes a player error broadcast in the catch below.
                    if (BridgeUtils.matchesInstance(plugin.instanceId, intent)) {
                        val action = intent!!.action ?: ""
                        when (action) {
                            "ixlelor.bridge.ready" -> {
                                // The plugin answers a bridge ready by broadcasting its current
                                // playback state value.
                                val s = plugin.playerState
                                val b = Intent("ixlelor.player.state")
                                b.putExtra("state", s.value)
                                plugin.sendBroadcast(b)
                            }
                            "ixlelor.bridge.time" -> {
                                // The default of -1 means a missing timecode is ignored, while
                                // zero is accepted. lastTick records the wall-clock milliseconds
                                // of this update.
                                val t = intent.getLongExtra("timecode", -1L)
                                if (t >= 0) {
                                    plugin.lastTick = Date().time
                                    plugin.timecode = t
                                    plugin.sendTime(t)
                                }
                            }
                            "ixlelor.bridge.speed" -> {
                                // A missing speed defaults to 1.0, and the value is stored and
                                // then broadcast back.
                                val sp = intent.getFloatExtra("speed", 1.0f)
                                plugin.speed = sp
                                val b = Intent("ixlelor.player.speed")
                                b.putExtra("speed", sp)
                                plugin.sendBroadcast(b)
                            }
                            "ixlelor.bridge.stage" -> {
                                val ctrl = intent.getStringExtra("controls")
                                val visible = "visible" == ctrl
                                Log.e(tag, "setControllerVisible is not implemented")
                            }
                            "ixlelor.bridge.state" -> {
                                val stateStr = intent.getStringExtra("state")
                                try {
                                    // An unknown or null name gives a null lookup, and no update
                                    // follows. An IllegalArgumentException is swallowed.
                                    val state = PlaybackState2.BY_NAME.get(stateStr) as PlaybackState2?
                                    if (state != null) plugin.updateState(state)
                                } catch (e: IllegalArgumentException) { }
                            }
                            "ixlelor.bridge.tracks" -> {
                                val ts = intent.getParcelableExtra<TrackSelection>("tracks")
                                ts.toString()
                                if (ts != null) {
                                    Log.e(tag, "setSelectedTracks is not implemented")
                                }
                            }
                            "ixlelor.bridge.volume" -> {
                                val vol = intent.getIntExtra("volume", 100)
                                Log.e(tag, "setVolume is not implemented")
                            }
                            "ixlelor.bridge.mute" -> {
                                val mute = intent.getBooleanExtra("mute", false)
                                Log.e(tag, "setMute is not implemented")
                            }
                            "ixlelor.bridge.videoscale" -> {
                                val sx = intent.getFloatExtra("scaleX", 1.0f)
                                val sy = intent.getFloatExtra("scaleY", 1.0f)
                                val px = intent.getFloatExtra("pivotX", 0.0f)
                                val py = intent.getFloatExtra("pivotY", 0.0f)
                                // The duration is converted to Int, and a negative value is
                                // clamped to 0. Example: -500 becomes 0.
                                val dur = intent.getLongExtra("scaleDuration", 0L).toInt()
                                val clampedDur = if (dur < 0) 0 else dur
                                val vs = VideoScale(sx, sy, px, py, clampedDur)
                                val pp = plugin.host
                                // state is stored only for a scale other than identity, but
                                // playbackFlow is always set. Example: (1.0, 1.0) updates
                                // playbackFlow but leaves the earlier non-identity state, which
                                // the ui.status branch of kind 9 can restore.
                                if (sx != 1.0f || sy != 1.0f) pp.state = vs
                                pp.playbackFlow.value = vs
                            }
                            "ixlelor.bridge.stage.swipe" -> {
                                val dir = intent.getStringExtra("direction")
                                val swipe = SwipeDirection.BY_NAME.get(dir)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The exception becomes a PlayerError with fixed codes and the exception's
                    // message. It is broadcast under the same action that kind 10 handles as an
                    // error.
                    val err = PlayerError(101, 204, 301, e.message)
                    err.toString()
                    val i = Intent("ixlelor.player.error")
                    i.putExtra("error", err)
                    plugin.sendBroadcast(i)
                }
            }
            14 -> { // charging, battery and storage state
                val monitor = target as BatteryMonitor
                // monitor.state chooses which pair of actions this branch watches. A good state
                // publishes true and a bad state publishes false. A null intent or action returns
                // without publishing, and other actions are ignored.
                when (monitor.state) {
                    0 -> { // power connect/disconnect
                        val action = intent?.action ?: return
                        HealthMonitor.getInstance()
                        // Both the charging pair and the power-connection pair publish, so one
                        // change can publish twice when both actions arrive.
                        when (action) {
                            "android.os.action.CHARGING" -> monitor.publish(true)
                            "android.os.action.DISCHARGING" -> monitor.publish(false)
                            "android.intent.action.ACTION_POWER_CONNECTED" -> monitor.publish(true)
                            "android.intent.action.ACTION_POWER_DISCONNECTED" -> monitor.publish(false)
                        }
                    }
                    1 -> { // battery ok / low
                        val action = intent?.action ?: return
                        HealthMonitor.getInstance()
                        intent.action
                        when (intent.action) {
                            "android.intent.action.BATTERY_OKAY" -> monitor.publish(true)
                            "android.intent.action.BATTERY_LOW" -> monitor.publish(false)
                        }
                    }
                    else -> { // storage low / ok
                        val action = intent?.action ?: return
                        HealthMonitor.getInstance()
                        intent.action
                        when (intent.action) {
                            "android.intent.action.DEVICE_STORAGE_OK" -> monitor.publish(true)
                            "android.intent.action.DEVICE_STORAGE_LOW" -> monitor.publish(false)
                        }
                    }
                }
            }
            15 -> { // ScreenConfigHolder
                val action = intent?.action ?: ""
                // On bridge ready, the holder is marked active and lastSentJson is cleared before
                // the device info is sent with the current resource configuration.
                if ("ixlelor.bridge.ready" == action) {
                    val holder = target as ScreenConfigHolder
                    holder.isActive = true
                    holder.lastSentJson = null
                    ScreenConfigHolder.sendDeviceInfo(holder, context!!.resources.configuration)
                }
            }
            16 -> {
                val executor = (target as ExecutorHolder).executor as Executor
                // The handler runs later on the target's executor, not on the receiver's thread.
                // It gets the nullable context as it was passed in.
                executor.execute { (target as ExecutorHolder).handleConnectivityChange(context) }
            }
            else -> {
                // The initial sticky broadcast is skipped. For other broadcasts, the intent is
                // parsed with the handler's sourceKey and sourceTag, and the result is dispatched
                // to the handler.
                if (!isInitialStickyBroadcast) {
                    val handler = target as ActionHandler
                    val action = ActionParser.parse(context, intent, handler.sourceKey, handler.sourceTag)
                    handler.dispatch(action)
                }
            }
        }
    }
}
