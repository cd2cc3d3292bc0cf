/*
 * Bridges callback-style results into a coroutine CompletableDeferred: success completes it with
 * the value, error completes it exceptionally.
 */
package com.valsafen.android.api.util

import kotlinx.coroutines.CompletableDeferred

/**
 * Only the first callback takes effect.
 */
fun <T> deferredToCallback(deferred: CompletableDeferred<T>): JavaCallback<T> {
    return object : JavaCallback<T> {
        override fun onError(exception: Throwable) {
            deferred.completeExceptionally(exception)
        }

        override fun onSuccess(value: T) {
            deferred.complete(value)
        }
    }
}
