package app.ixlelor

import android.util.Log
import android.webkit.WebView
import android.widget.FrameLayout
import app.event.PlayerEvent
import com.valsafen.android.api.player.Player
import kotlinx.coroutines.Job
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
    private val status = MutableStateFlow<IxleLorState>(Idle.INSTANCE)

    /** [Idle], [LoadingState], [Ready] or [ErrorState]. */
    val statusFlow: StateFlow<IxleLorState> = status.asStateFlow()

    private val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)

    /** Events the overlay addresses to the player. */
    val eventFlow: MutableSharedFlow<PlayerEvent> = events

    fun setState(state: IxleLorState) {
        status.value = state
    }

    /** The program the overlay shows; the all-zero id is the static fallback program. */
    var programId: String? = null

    /** True once the static-program fallback has been used; it is tried only once. */
    var fallbackUsed = false

    /** The pending job attaching the overlay view. */
    var attachJob: Job? = null

    /** The overlay web view while attached. */
    var overlayView: WebView? = null

    /** The layout holding the overlay; its visibility follows the bridge's app status. */
    var container: FrameLayout? = null

    /** Set once the overlay opened its data/live-stats panel; a later close emits [MenuAction]. */
    var starting = false

    /** True once the overlay UI reported ready. */
    val loadingFlow = MutableStateFlow(false)

    /** The app status last reported by the bridge; null until the first report. */
    val enabledFlow = MutableStateFlow<AppStatus?>(null)

    /** The video scale the overlay asks for. */
    val playbackFlow = MutableStateFlow(VideoScale.DEFAULT)

    /** Content start time in ms; the player sync adds the player position to it. Null when unknown. */
    var timestamp: Long? = null

    /** The last non-identity scale, restored when the overlay scales the video again. */
    var state: VideoScale? = null

    fun cancelAttachJob() {
        attachJob?.cancel()
        attachJob = null
    }

    fun reportError(reason: String, cause: Throwable?) {
        Log.e("IxleLorController", "IxleLor error: $reason", cause)
    }

    companion object {
        const val STATIC_PROGRAM_ID = "00000000-0000-0000-0000-000000000000"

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
            Log.w("IxleLorController", "Falling back to the static program: $reason")
            controller.fallbackUsed = true
            controller.cancelAttachJob()
            try { controller.overlayView?.destroy() } catch (_: Throwable) {}
            controller.overlayView = null
            controller.programId = STATIC_PROGRAM_ID
            controller.setState(LoadingState)
        }
    }
}
