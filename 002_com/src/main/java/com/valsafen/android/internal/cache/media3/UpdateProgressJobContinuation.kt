package com.valsafen.android.internal.cache.media3

import kotlinx.coroutines.CoroutineScope

/** Runs the progress update loop of [exoSourceCacher]. */
internal class UpdateProgressJob(
    private val exoSourceCacher: ExoSourceCacher
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This job completes only when updateProgressLoop returns or throws.
        exoSourceCacher.updateProgressLoop()
    }
}
