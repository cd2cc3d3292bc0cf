/*
 * Fetches the given query through the owner's content repository on the IO dispatcher and suspends
 * until it finishes.
 */
package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runRequest(owner: WatchProgressTracker, query: String) {
        withContext(Dispatchers.IO) {
            owner.contentRepository.fetchQuery(query)
        }
    }
