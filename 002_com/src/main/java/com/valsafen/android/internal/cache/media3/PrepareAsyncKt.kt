package com.valsafen.android.internal.cache.media3

import androidx.media3.exoplayer.offline.DownloadHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/** Prepares the helper and suspends until the callback reports the result. */
internal suspend fun DownloadHelper.prepareAsync(): Boolean = suspendCancellableCoroutine { continuation ->
    val callback = PrepareAsyncCallback(continuation)
    prepare(callback)
    // The cancel handler releases the helper if the waiting coroutine is cancelled.
    continuation.invokeOnCancellation(PrepareAsyncCancelHandler(this))
}
