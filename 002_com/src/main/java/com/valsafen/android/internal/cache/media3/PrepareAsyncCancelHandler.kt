package com.valsafen.android.internal.cache.media3

/**
 * Releases the helper when the preparation is cancelled.
 */
internal class PrepareAsyncCancelHandler(
    private val helper: K2.g_2
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Runs on cancellation, so the helper is released even when no callback fires.
        helper.c()
    }
}
