package app.player

import kotlinx.coroutines.withContext

internal suspend fun PlaybackController.programSwitchLambda(programId: String, resumeOverride: Int) {
    // Storing runs on the dispatcher given by dd.o0_2.a, not the caller's context.
    withContext(dd.o0_2.a) {
        checkAndStore(programId, resumeOverride)
    }
}
