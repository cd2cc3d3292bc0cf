/*
 * Holds the overlay's state and drives its loading. attach registers the broadcast receiver once,
 * marks the state Loading and launches the project lookup on a main-thread scope. attachView then
 * builds the web view and calls applyPlayer, which restarts the player-time sync. Each
 * long-running piece (attach job, load watchdog, sync loop) lives in its own Job field and is
 * cancelled before a replacement starts, so at most one of each runs. Load state is published
 * through a StateFlow and requests to the player through a SharedFlow. The static-program fallback
 * resets the program id and the state for another load.
 */
package app.ixlelor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.widget.FrameLayout
import app.event.PlayerEvent
import app.model.IxleLorConfig
import app.network.ListenerWrapper
import app.receivers.IxleLorReceiver
import app.sydato.BroadcastHelper
import com.valsafen.android.api.player.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.json.JSONObject
import web.EaseLiveWebView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The interactive overlay shown over the player: its load state ([statusFlow]) and the events it
 * addresses to the player ([eventFlow]).
 */
class IxleLorController {
    /**
     * Starts at Idle. A StateFlow skips values equal to the current one, so setting LoadingState
     * twice reaches collectors only once.
     */
    private val status = MutableStateFlow<IxleLorState>(Idle.INSTANCE)

    /** [Idle], [LoadingState], [Ready] or [ErrorState]. */
    val statusFlow: StateFlow<IxleLorState> = status.asStateFlow()

    /**
     * There is no replay, so events emitted while nobody collects are dropped. The 16 extra slots
     * let tryEmit succeed while collectors lag behind by up to 16 events.
     */
    private val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)

    /** Events the overlay addresses to the player. */
    val eventFlow: MutableSharedFlow<PlayerEvent> = events

    /**
     * The single writer of the status flow. A MutableStateFlow value may be set from any thread.
     */
    fun setState(state: IxleLorState) {
        status.value = state
    }

    /** The program the overlay shows; the all-zero id is the static fallback program. */
    @JvmField
    var programId: String? = null

    /** The overlay project, looked up before the overlay view is attached. */
    @JvmField
    val config = IxleLorConfig()

    /** The client and the cache of the project lookup. */
    val netContext = ListenerWrapper(OkHttpClient(), HashMap())

    /**
     * The Main dispatcher runs launched work on the UI thread, where the views live. The
     * SupervisorJob keeps one failing child (a load, the watchdog or the sync loop) from
     * cancelling the others.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The activity that the overlay is attached in. */
    var activity: Activity? = null

    /** The load watchdog of the current program. */
    @JvmField
    var timeoutJob: Job? = null

    /** Cleared when a program starts loading. */
    @JvmField
    var programReady = false

    @JvmField
    var lastError: String? = null

    /** The player that the overlay follows, the content start time in ms, and its flag. */
    @JvmField
    var player: Player? = null

    @JvmField
    var playerOffset: Long? = null

    @JvmField
    var playerFlag = false

    /** Sends the player's time to the overlay while a player and the overlay view exist. */
    var plugin: PlayerPlugin? = null
    /**
     * The running PlayerTimeSyncLoop; applyPlayer cancels it before starting another.
     */
    private var syncJob: Job? = null
    /**
     * Registered on the first attach and reused by every later one.
     */
    private var receiver: IxleLorReceiver? = null

    /** True once the static-program fallback has been used; it is tried only once. */
    var fallbackUsed = false

    /** The pending job attaching the overlay view. */
    var attachJob: Job? = null

    /** The overlay view while attached. */
    @JvmField
    var overlayView: EaseLiveWebView? = null

    /** The layout holding the overlay; its visibility follows the bridge's app status. */
    var container: FrameLayout? = null

    /** Set once the overlay opened its data/live-stats panel; a later close emits [MenuAction]. */
    var starting = false

    /** True once the overlay UI reported ready. */
    val uiReadyFlow = MutableStateFlow(false)

    /** The app status last reported by the bridge; null until the first report. */
    val enabledFlow = MutableStateFlow<AppStatus?>(null)

    /** The video scale the overlay asks for. */
    @JvmField
    val playbackFlow = MutableStateFlow(VideoScale.DEFAULT)

    /** Content start time in ms; the player sync adds the player position to it. Null when unknown. */
    var timestamp: Long? = null

    /** The last non-identity scale, restored when the overlay scales the video again. */
    var state: VideoScale? = null

    /**
     * Does nothing when no attach job is pending; otherwise it cancels the job and drops the
     * reference.
     */
    fun cancelAttachJob() {
        attachJob?.cancel()
        attachJob = null
    }

    /** Starts the load watchdog of the program now loading. */
    fun watchLoading(): Job = scope.launch { LoadTimeoutWatchdog(this@IxleLorController).watch() }

    /**
     * Stops only the job held in timeoutJob. watchLoading returns its job without storing it, so
     * the caller must put it in timeoutJob for this method to reach it.
     */
    fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Attaches the overlay for [programId] in [container]: the overlay's broadcasts reach this
     * controller (IxleLorReceiver kind 9), the project is looked up, then the view is attached.
     */
    fun attach(activity: Activity, container: FrameLayout, programId: String, persistToTaskRoot: Boolean) {
        // Recorded before loading starts; the static fallback later overwrites programId.
        this.activity = activity
        this.container = container
        this.programId = programId
        // The registration is made once, against the first activity passed in. Later attaches keep
        // that registration even when they pass a different activity.
        if (receiver == null) {
            val filter = IntentFilter()
            // The receiver is registered for these four overlay actions only, so no other
            // broadcast reaches it.
            for (action in listOf("ixlelor.ready", "ixlelor.error", "ixlelor.bridge.message", "ixlelor.bridge.app.status")) filter.addAction(action)
            receiver = IxleLorReceiver(this, 9).also { BroadcastHelper.registerReceiver(activity, it, filter) }
        }
        // Loading is published before the lookup is launched, so collectors see the new load
        // before any of its results.
        setState(LoadingState)
        // Only the newest attach keeps a lookup: an earlier one still pending is cancelled before
        // the new one is launched.
        cancelAttachJob()
        attachJob = scope.launch { LoadProjectCoroutine(this, this@IxleLorController, activity, container, programId).load() }
    }

    /**
     * coroutineScope returns only after the attach step and any coroutines it starts in that scope
     * have finished.
     */
    suspend fun viewAttachSuspend(activity: Activity, overlay: FrameLayout, viewId: String) {
        coroutineScope { ViewAttachSuspend(this@IxleLorController, activity, overlay, viewId, null).invoke(this, null) }
    }

    /** Builds the overlay view in [container] and loads [programId] in it. */
    fun attachView(activity: Activity, container: FrameLayout, programId: String) {
        // The previous view is destroyed first, so only one overlay view exists at a time.
        overlayView?.destroy()
        val view = EaseLiveWebView(activity, container, this)
        overlayView = view
        // The program is loaded with an empty parameter map.
        view.loadProgram(programId, HashMap<String, String>())
        // Called only after overlayView is set, because applyPlayer returns early while there is
        // no view.
        applyPlayer()
    }

    /** Follows [player]: its time goes to the overlay once the overlay view exists. */
    fun applyPlayer() {
        // The offset is copied even when the method returns early below, so the time base always
        // follows the latest playerOffset.
        timestamp = playerOffset
        // There is nothing to sync until both the overlay view and a player exist; attachView
        // calls this again once the view is there.
        val view = overlayView ?: return
        val player = player ?: return
        // The old loop and plugin are stopped before their replacements are made, so only one
        // plugin sends time at a time.
        syncJob?.cancel()
        plugin?.destroy()
        val plugin = PlayerPlugin(this, view.context)
        this.plugin = plugin
        // The plugin is started before the loop that feeds it is launched.
        plugin.start2()
        syncJob = scope.launch { PlayerTimeSyncLoop(this, this@IxleLorController, player, plugin).run() }
    }

    /**
     * Only logs the reason; neither the status nor lastError is changed here.
     */
    fun reportError(reason: String, cause: Throwable?) {
        Log.e("IxleLorController", "IxleLor error: $reason", cause)
    }

    companion object {
        /**
         * The program id that the fallback switches to.
         */
        const val STATIC_PROGRAM_ID = "00000000-0000-0000-0000-000000000000"

        /** Tells the overlay which game the viewer opened it for. */
        @JvmStatic
        fun broadcastGameMetadata(context: Context, sessionId: String) {
            val intent = Intent("ixlelor.player.metadata")
            // The extra holds a JSON string; session id abc gives {"programId":"abc"}.
            intent.putExtra("metadata", JSONObject().put("programId", sessionId).toString())
            BroadcastHelper.sendBroadcast(context, intent)
        }

        /** The player's position in seconds, or null when it can't be read. */
        @JvmStatic
        fun readCurrentTime(player: Player): Double? =
            try { player.currentTime.takeUnless { it.isNaN() } } catch (_: Throwable) { null }

        /**
         * Gives up on the current program after [reason] and switches, once, to the static
         * fallback program: the current overlay is torn down and the controller loads again.
         */
        @JvmStatic
        fun forceStaticProgramFallback(controller: IxleLorController, reason: String) {
            // The steps run in order even when the overlay is only half built: the flag is set
            // first, then the pending attach job is stopped.
            Log.w("IxleLorController", "Falling back to the static program: $reason")
            controller.fallbackUsed = true
            controller.cancelAttachJob()
            // A destroy that throws is ignored, so the view reference is still cleared and the
            // switch goes on.
            try { controller.overlayView?.destroy() } catch (_: Throwable) {}
            controller.overlayView = null
            // Replaces the failed id. The state then goes back to Loading, so observers treat the
            // switch as a new load.
            controller.programId = STATIC_PROGRAM_ID
            controller.setState(LoadingState)
        }
    }
}
