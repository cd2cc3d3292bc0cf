/*
 * Hosts the overlay page inside [container] on the activity. It builds the web view plugin and the
 * bridge, relays events to the page and registers two broadcast receivers at construction, which
 * destroy unregisters. Errors leave as broadcasts rather than direct calls, and the keepalive
 * tracker raises one when keepalives stop. Construct on the activity, call loadProgram or loadUrl,
 * use sendProgram for later program changes and call destroy when the view goes away.
 */
package web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.widget.FrameLayout
import app.bridge2.WebBridge
import app.ixlelor.IxleLorController
import app.ixlelor.PlayerPlugin
import app.model3.AuthClient
import app.player2.PlayerError
import app.receivers.IxleLorReceiver
import app.receivers.KeepAliveHandler
import app.receivers.SnapshotTracker
import app.sydato.BroadcastHelper
import ixlelor.WebViewPlugin
import org.json.JSONObject

/**
 * The overlay SDK's view in [container]: the web view plugin with the overlay's page, its bridge,
 * and the receivers of their broadcasts (IxleLorReceiver kinds 10 and 12).
 */
class EaseLiveWebView(
    private val activity: Activity,
    private val container: FrameLayout,
    private val controller: IxleLorController,
) : overlay.EaseLiveWebView {
    override val tag: String = AuthClient.tag("EaseLiveView")
    /**
     * Always 0; the plugin and the bridge are created with this same id.
     */
    override val instanceId = 0
    override val context: Context get() = activity
    override var status: String? = null
    /**
     * Computed on every access, so it follows whatever plugin the controller holds now.
     */
    override val plugin: PlayerPlugin? get() = controller.plugin

    /**
     * Declared before [bridge], which takes it; property initializers run in declaration order.
     */
    @JvmField
    val webViewPlugin = WebViewPlugin(activity, container, HashMap<Any, Any>(), instanceId)

    @JvmField
    val bridge = WebBridge(activity, webViewPlugin, instanceId)

    override val eventSender = object : overlay.EaseLiveWebView.EventSender {
        override fun send(event: String, json: String) {
            // Forwards unchanged; the JSON string is not parsed or checked here.
            bridge.sendEvent(event, json)
        }
    }

    override val playerHost = object : overlay.EaseLiveWebView.PlayerHost {
        // The container is reported as the player view.
        override val view: Any get() = container
    }

    /** The bridge's keepalive: the page is reported after 30 s without one. */
    override val snapshot = object : SnapshotTracker {
        override var state = 0
        // The handler's callback routes the keepalive error through [handleError] like any other
        // error.
        override val handler: Handler = KeepAliveHandler {
            handleError(PlayerError(101, 203, 301, "no keepalive for 30000 ms"))
        }

        override fun capture() {
            // Drops any pending message with what 1, the same one [destroy] removes.
            handler.removeMessages(1)
        }
    }

    /**
     * Receivers are fields so that [destroy] can unregister the very instances registered here.
     */
    private val viewReceiver = IxleLorReceiver(this, 10)
    /**
     * This receiver gets the keepalive tracker rather than the view.
     */
    private val keepAliveReceiver = IxleLorReceiver(snapshot, 12)

    init {
        val filter = IntentFilter()
        // The app-ready action is in both filters, so both receivers get it.
        for (action in listOf(
            "ixlelor.player.error", "ixlelor.bridge.error", "ixlelor.view.error", "ixlelor.view.load", "ixlelor.app.focus",
            "ixlelor.app.unfocus", "ixlelor.bridge.app.status", "ixlelor.bridge.config", "ixlelor.bridge.app.ready",
        )) filter.addAction(action)
        // Registration happens in the constructor, so every instance must later be destroyed to
        // unregister.
        BroadcastHelper.registerReceiver(activity, viewReceiver, filter)
        val keepAlive = IntentFilter("ixlelor.bridge.app.ready")
        keepAlive.addAction("ixlelor.bridge.keepalive")
        BroadcastHelper.registerReceiver(activity, keepAliveReceiver, keepAlive)
    }

    /** An error of the page or the bridge goes to the controller, which gives up on a fatal one. */
    override fun handleError(error: PlayerError) {
        val intent = Intent("ixlelor.error")
        // Sent as a broadcast, so the error is handled asynchronously by whatever receives the
        // error action.
        intent.putExtra("error", error)
        BroadcastHelper.sendBroadcast(activity, intent)
    }

    /** The page is loaded once the player plugin is ready and the bridge is in place. */
    override fun loadUrl(url: String) {
        webViewPlugin.url = url
        webViewPlugin.reloadOnMainThread()
    }

    /** Loads the overlay app for [programId] of the configured project. */
    fun loadProgram(programId: String, params: Map<String, String>) {
        val config = controller.config
        // Parameters are appended after any the app URL already carries, fixed ones first, e.g.
        // "…?accountId=…&projectId=…&programId=…&env=…".
        val uri = Uri.parse(config.appUrl).buildUpon()
            .appendQueryParameter("accountId", config.accountId)
            .appendQueryParameter("projectId", config.projectId)
            .appendQueryParameter("programId", programId)
            .appendQueryParameter("env", config.env)
        // Extra params follow the fixed four; a key that repeats one of them adds a second value
        // rather than replacing it.
        for ((key, value) in params) uri.appendQueryParameter(key, value)
        loadUrl(uri.build().toString())
    }

    /** Tells the loaded overlay app to show [programId]. */
    fun sendProgram(programId: String, params: Map<String, String>) {
        // Params become JSON string fields and programId is put last, so a programId inside params
        // is overwritten.
        bridge.sendEvent("app.program", JSONObject(params).put("programId", programId).toString())
    }

    fun destroy() {
        // The pending keepalive message is dropped first so no error is raised during teardown.
        snapshot.handler.removeMessages(1)
        // Receivers are unregistered before the bridge and plugin are destroyed, so no broadcast
        // reaches them mid-teardown.
        BroadcastHelper.unregisterReceiver(activity, viewReceiver)
        BroadcastHelper.unregisterReceiver(activity, keepAliveReceiver)
        bridge.destroy()
        webViewPlugin.destroy()
    }
}
