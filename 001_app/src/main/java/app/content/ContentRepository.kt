package app.content

/**
 * Backend calls the watch-progress tracker makes for the signed-in user.
 */
interface ContentRepository {
    /** Records that [programId] is being watched, with the resume offset in seconds when known. */
    suspend fun recordAttempt(programId: String, offsetSeconds: Int?)

    /** Saves a score for a player. */
    suspend fun saveScore(playerId: String, score: Int)

    /** Runs the content request for [query]. */
    suspend fun fetchQuery(query: String)
}
