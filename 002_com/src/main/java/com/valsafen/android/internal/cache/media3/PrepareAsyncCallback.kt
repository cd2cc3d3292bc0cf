package com.valsafen.android.internal.cache.media3

import androidx.media3.exoplayer.offline.DownloadHelper
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Wraps one continuation; resuming it twice throws, so the helper may report only one result.
 */
class PrepareAsyncCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : DownloadHelper.Callback {

    /**
     * Resumes the waiting coroutine with the preparation error.
     */
    override fun onPrepareError(helper: DownloadHelper, e: IOException) {
        continuation.resumeWithException(e)
    }

    /**
     * Resumes the waiting coroutine with the preparation result.
     */
    override fun onPrepared(helper: DownloadHelper, result: Boolean) {
        continuation.resume(result)
    }
}
