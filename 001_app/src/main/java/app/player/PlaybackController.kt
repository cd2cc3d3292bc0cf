package app.player

import android.os.Looper
import app.content.ContentRepository
import app.chat.ClerkAuthRepository
import app.domain.AuthRepository
import app.model.Authenticated
import app.model.ContentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Tracks the current program and hands the previous program's resume position
 * to a switch job when the channel changes.
 */
class WatchProgressTracker(
    val contentRepository: ContentRepository,
    private val authRepository: AuthRepository,
    private val bgController: BackgroundPlayerController,
    internal val appScope: CoroutineScope,
) {
    private var searchJob: Job? = null
    private var savedValid: ContentItem? = null
    private var saved: String? = null
    private var savedResumePosition: Int? = null

    /** The program being tracked, or null. */
    val programId: String? get() = saved

    /**
     * Saves the current program's progress and stops [controller] when the screen stops, and
     * restarts it when the screen starts again.
     */
    fun createLifecycleObserver(controller: BackgroundPlayerController): LifecycleActionObserver =
        LifecycleActionObserver(1, this, controller)

    suspend fun checkLoggedIn(): Boolean =
        (authRepository as ClerkAuthRepository).sessionStates.first() is Authenticated

    /** Resume position in seconds, clamped to 0..864000. It is remembered
     *  whenever the player reports a duration or a position. */
    fun computeResumePosition(): Int {
        val validItem = savedValid
        val range = AdConfig.playableRange(validItem)
        val duration = bgController.getContentDuration()
        val position = bgController.getCurrentPosition()

        // True only with a playable range and a positive player duration.
        val playerValid = range != null && duration > 0

        // Evaluated without using the results
        Looper.myLooper() == Looper.getMainLooper()
        range.toString()

        val resume = when {
            AdConfig.isPlayable(validItem) -> {
                val startTime = validItem?.startTime
                if (startTime != null) {
                    // Example: startTime 120000 ms ago, duration 100, position 70 gives 120 - 30 =
                    // 90 seconds.
                    val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
                    val totalBurned = duration - position
                    // Time still buffered ahead is subtracted from wall time elapsed; negatives
                    // clamp to 0.
                    maxOf(0.0, elapsed - maxOf(0.0, totalBurned)).toInt()
                } else {
                    position.toInt().coerceAtLeast(0)
                }
            }
            // Broadcast range with a player duration: subtract the time still buffered ahead
            range != null && playerValid -> {
                // range.first is read as epoch milliseconds, like currentTimeMillis.
                val broadcastStartMs = range.first
                val elapsedSinceBroadcast = (System.currentTimeMillis() - broadcastStartMs) / 1000.0
                val burnedSeconds = duration - position
                maxOf(0.0, elapsedSinceBroadcast - maxOf(0.0, burnedSeconds)).toInt()
            }
            // Broadcast range without a player duration: time since broadcast start
            range != null -> {
                val elapsed = (System.currentTimeMillis() - range.first) / 1000.0
                maxOf(0.0, elapsed).toInt()
            }
            // No range: use the player position
            else -> position.toInt().coerceAtLeast(0)
        }.coerceIn(0, 864000) // max 10 days

        // A player reporting neither duration nor position does not overwrite the remembered
        // value.
        if (duration > 0.0 || position > 0.0) {
            savedResumePosition = resume
        }
        return resume
    }

    fun loadChannel(programId: String) {
        // Cancels any retry for the previous program so it cannot finish after the new load
        // starts.
        searchJob?.cancel(); searchJob = null

        saved = null
        savedValid = null

        appScope.launch { runRequest(this@WatchProgressTracker, programId) }
    }

    /** Makes [programId] current; the previous program, if any, is handed to a switch job
     *  together with its resume position. */
    fun switchChannel(programId: String, contentItem: ContentItem) {
        // Switching to the current program is a no-op; no switch job is launched.
        if (programId == saved) return

        saved?.let { previousProgId ->
            searchJob?.cancel(); searchJob = null
            // Must run before savedValid is cleared, because the range comes from it.
            val computed = computeResumePosition()
            // Prefer the saved position when the player reports neither duration nor position.
            val playerDead = bgController.getContentDuration() == 0.0 && bgController.getCurrentPosition() == 0.0
            // When the player is idle, a position remembered earlier is preferred over the
            // recomputed one.
            val correctResume = if (playerDead && savedResumePosition != null) savedResumePosition!! else computed
            // Clear the previous program's state
            saved = null
            savedValid = null
            savedResumePosition = null
            // The previous program's switch is launched with captured values, so the clearing
            // below does not affect it.
            appScope.launch {
                programSwitchLambda(previousProgId, correctResume)
            }
        }

        // The new program starts without a remembered resume position.
        saved = programId
        savedValid = contentItem
        savedResumePosition = null
        searchJob = appScope.launch {
            RetryCoroutine(this@WatchProgressTracker, programId)()
        }
    }
}
