package com.valsafen.android.internal.cache.media3

import androidx.media3.exoplayer.offline.DownloadHelper

/**
 * Releases the helper when the preparation is cancelled.
 */
internal class PrepareAsyncCancelHandler(
    private val helper: DownloadHelper
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Runs on cancellation, so the helper is released even when no callback fires.
        helper.release()
    }
}
