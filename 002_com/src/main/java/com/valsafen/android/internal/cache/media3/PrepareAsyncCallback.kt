package com.valsafen.android.internal.cache.media3

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Wraps one continuation; resuming it twice throws, so the helper may report only one result.
 */
class PrepareAsyncCallback(
    private val continuation: CancellableContinuation<Boolean>,
) {

    /**
     * Resumes the waiting coroutine with the preparation error.
     */
    fun onPrepareError(helper: K2.g_2, e: IOException) {
        continuation.resumeWithException(e)
    }

    /**
     * Resumes the waiting coroutine with the preparation result.
     */
    fun onPrepared(helper: K2.g_2, result: Boolean) {
        continuation.resume(result)
    }
}
