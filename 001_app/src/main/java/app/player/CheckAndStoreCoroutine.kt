/*
 * When the repository reports a login, records the given attempt count for the key, and discards
 * any failure thrown by that call.
 */
package app.player

class CheckAndStoreCoroutine(
    private val repository: WatchProgressTracker,
    private val key: String,
    private val attempts: Int
) {
    suspend operator fun invoke() {
        if (!repository.checkLoggedIn()) return
        Result.runCatching { repository.contentRepository.recordAttempt(key, attempts) }
    }
}
