package com.valsafen.android.internal.cache.media3

import java.util.Objects
import kotlinx.coroutines.suspendCancellableCoroutine

/** Prepares the helper and suspends until the callback reports the result. */
internal suspend fun K2.g_2.prepareAsync(): Boolean = suspendCancellableCoroutine { continuation ->
    val callback = PrepareAsyncCallback(continuation)
    r2.d_2.g(k == null)
    // Set before either branch starts preparation, so any result reaches this callback.
    k = callback
    if (c != 0) {
        l = K2.f_2(Objects.requireNonNull(b), this)
    } else {
        g.post(D2.e_2(6, this, callback))
    }
    // The cancel handler releases the helper if the waiting coroutine is cancelled.
    continuation.invokeOnCancellation(PrepareAsyncCancelHandler(this))
}
