package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WatchProgressTracker.programSwitchLambda(programId: String, resumeOverride: Int) {
    // Storing runs on the IO dispatcher, not the caller's context.
    withContext(Dispatchers.IO) {
        CheckAndStoreCoroutine(this@programSwitchLambda, programId, resumeOverride)()
    }
}
