/*
 * Runs the owner's validateAndSave with the query and count on the IO dispatcher and suspends
 * until it returns.
 */
package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runWithRetry(owner: WatchProgressTracker, query: String, count: Int) {
        withContext(Dispatchers.IO) {
            owner.validateAndSave(query, count)
        }
    }
