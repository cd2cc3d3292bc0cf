package com.valsafen.android.internal.util

/**
 * The exception a cancelled coroutine throws where it suspends.
 */
typealias CoroutineCancelledException = kotlinx.coroutines.CancellationException
