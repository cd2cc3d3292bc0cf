/*
 * Connects a Cast-based sync client to the app's foreground and background changes. initSyncClient
 * builds a chain of adapters around a receiver channel, stores the client, sets its listener,
 * starts metrics and registers for lifecycle events. onForeground starts the Cast receiver context
 * and connects the client on a fixed namespace, and onBackground stops the context and
 * disconnects. Set context before initSyncClient, and run initSyncClient before any onForeground,
 * which requires syncClient to be non-null.
 */
package app.screen.sync

import android.util.Log
import app.commands.NetworkHelper
import app.receivers.IxleLorReceiver
import app.belsario.AppAdapter
import cast.ListenerHost
import com.ralvonex.ballylive.TvApp
import com.google.android.gms.cast.tv.CastReceiverContext
import java.util.concurrent.ConcurrentHashMap
import lifecycle.AppLifecycleListener
import lifecycle.AppLifecycleMonitor
import logging.Logger
import org.json.JSONObject

class BaseScreenController(): AppLifecycleListener {

    /**
     * Must be assigned before initSyncClient, which passes it to CastReceiverContext.initInstance
     * and to every adapter in the chain.
     */
    lateinit var context: TvApp
    /**
     * Null until initSyncClient runs; onForeground asserts it is non-null, while onBackground
     * skips the disconnect when it is null.
     */
    var syncClient: AtvSyncClient? = null
    @JvmField
    var listener: AppAdapter? = null
    var initialized: Boolean = false

    @JvmField
    val registrationCallback = IxleLorReceiver(this, 2)

    override fun onForeground() {
        Log.i("VZBSDK_BaseScreenContr", "onForeground ${BaseScreenController::class.java.simpleName}")

        CastReceiverContext.getInstance().start()

        // If the put throws, the exception is swallowed and fromJson receives the object as it
        // stands.
        var mtl = JSONObject()
        try {
            mtl.put("type", "google_cast_tv")
        } catch (e: Exception) {
        }

        val hl = ListenerHost.fromJson(mtl)
        hl.namespace = "urn:x-cast:tv.belsario.sync"
        // Throws NullPointerException if a foreground event arrives before initSyncClient has
        // stored the client; each connect gets a new NetworkHelper.
        syncClient!!.onConnect(hl, NetworkHelper())
    }

    override fun onBackground() {
        Log.i("VZBSDK_BaseScreenContr", "onBackground ${BaseScreenController::class.java.simpleName}")

        CastReceiverContext.getInstance().stop()

        syncClient?.disconnect()
    }

    fun initSyncClient() {
        // Must run before getInstance() is used in onForeground or onBackground.
        CastReceiverContext.initInstance(context)

        // create sync client with extensions
        val client = AtvSyncClient(context,
            PlaybackExtension(context,
                EventExtension(context,
                    SyncAdapter(context,
                        SyncAdapter(context,
                            FilterExtension(context,
                                RequestExtension(context,
                                    ProxyExtension(context,
                                        ReceiverExtension(context,
                                            SyncAdapter(context,
                                                EventExtension(context,
                                                    ReceiverChannel(context),
                                                    1
                                                ),
                                                2
                                            ).apply { requestMap = ConcurrentHashMap() }
                                        )
                                    )
                                )
                            ),
                            1
                        ),
                        0
                    ),
                    0
                )
            )
        )
        Logger.debug("VZBSDK_SyncClientFactory", "Created atv sync client with extensions ")
        var c: SessionConfig = client
        // Walks from the outer client through each AdapterBase's delegate, logging each class, and
        // stops at the first object that is not an AdapterBase; the line after the loop logs that
        // innermost object.
        while (c is AdapterBase) {
            Logger.debug("VZBSDK_SyncClientFactory", "Extension ${c::class.java.simpleName}")
            c = c.delegate
        }
        Logger.debug("VZBSDK_SyncClientFactory", "Extension ${c::class.java.simpleName}")

        // Stored before lifecycle registration so that the immediate onForeground below finds a
        // client.
        syncClient = client
        client.setAppAdapter(listener)

        // Initialize metrics adapter
        val metricsAdapter = MetricsAdapter.getInstance()
        // Schedules the config on another thread, then enableMetrics replays any events queued so
        // far.
        metricsAdapter.initPostConfig()
        metricsAdapter.enableMetrics()

        // Listen for app foreground/background changes
        AppLifecycleMonitor.getInstance().addListener(this)
        // The config usually arrives while the app is already in front: connect now.
        if (AppLifecycleMonitor.getInstance().getAppState() in 2..3) onForeground()

        // Set only after the optional onForeground call, so it stays false if that call throws.
        initialized = true
    }
}
