package app.ixlelor

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class LoadTimeoutWatchdog(private val controller: IxleLorController) {
    /**
     * Waits 20s; if the controller is still loading, either fails the load or,
     * when the fallback route has not been used yet and the fallback project is
     * not the current one, reports a retry and sets the player up again.
     */
    suspend fun watch() {
        // Fixed 20000 ms grace period before judging the load as stuck.
        delay(20000)
        // Any state other than loading means the load finished or failed, so nothing is done.
        if (controller.statusFlow.value !is LoadingState) return
        val reason = "Loading timed out after 20000ms — last bridgeStatus=${controller.enabledFlow.value}"
        Log.w("IxleLorController", "⏱  $reason")
        // Retry only once, and never when the fallback project is already the one loading.
        val retryWithCustomSource = !controller.fallbackUsed && controller.programId != IxleLorController.STATIC_PROGRAM_ID
        if (!retryWithCustomSource) {
            controller.reportError("loading_timeout", null)
            controller.setState(    ErrorState(reason))
            return
        }
        controller.reportError("loading_timeout_retrying", null)
        // Player setup runs on the main thread.
        withContext(Dispatchers.Main) {
            PlayerSetupSuspend(controller, reason, null).invoke(this, null)
        }
    }
}
