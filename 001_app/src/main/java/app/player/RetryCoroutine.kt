/*
 * Returns at once if no user is logged in; otherwise records an attempt with no value, then every
 * 60 seconds records the resume position computed on the main thread.
 */
package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RetryCoroutine(
    private val repository: WatchProgressTracker,
    private val key: String
) {
    suspend operator fun invoke() {
        if (!repository.checkLoggedIn()) return

        Result.runCatching { repository.contentRepository.recordAttempt(key, null) }
        // The loop has no exit of its own and ends only when the coroutine is cancelled, which
        // delay checks; ticks while logged out are skipped, not ended.
        while (true) {
            delay(60000L)
            if (repository.checkLoggedIn()) {
                val min = withContext(Dispatchers.Main) { repository.computeResumePosition() }
                Result.runCatching { repository.contentRepository.recordAttempt(key, min) }
            }
        }
    }
}
