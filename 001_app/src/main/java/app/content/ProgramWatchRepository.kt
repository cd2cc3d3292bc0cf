/*
 * Turns the tracker's calls into program-watch events sent one at a time through ChatApi.
 */
package app.content

import app.dto.ProgramWatchEvent
import app.dto.ProgramWatchRequest
import app.network.api.ChatApi

/**
 * The watch-progress tracker's backend: each call reports one program-watch activity event.
 * The event type names are not in the code; these three are this build's.
 */
class ProgramWatchRepository(private val api: ChatApi) : ContentRepository {
    override suspend fun recordAttempt(programId: String, offsetSeconds: Int?) {
        // No offset means a start; with one, for example 90 seconds, a progress event carrying 90
        // is sent.
        record(if (offsetSeconds == null) "start" else "progress", programId, offsetSeconds)
    }

    /** Reports where [playerId]'s program was left, [score] seconds in, when another one starts. */
    override suspend fun saveScore(playerId: String, score: Int) {
        record("stop", playerId, score)
    }

    /** Reports that the program [query] was loaded, before its first progress report. */
    override suspend fun fetchQuery(query: String) {
        record("start", query, null)
    }

    /**
     * Wraps the single event in a one-item list, so each call is one request; failures from the
     * api propagate to the caller.
     */
    private suspend fun record(type: String, programId: String, offsetSeconds: Int?) {
        api.recordProgramWatch(ProgramWatchRequest(listOf(ProgramWatchEvent(type, programId, offsetSeconds))))
    }
}
