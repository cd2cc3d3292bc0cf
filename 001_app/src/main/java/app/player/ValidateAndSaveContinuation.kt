/*
 * Saves the score for playerId through contentRepository, but only after checkLoggedIn succeeds.
 */
package app.player

internal suspend fun WatchProgressTracker.validateAndSave(
        playerId: String,
        score: Int,
    ) {
        if (!checkLoggedIn()) return
        // Failures are ignored
        runCatching {
            contentRepository.saveScore(playerId, score)
        }
    }
