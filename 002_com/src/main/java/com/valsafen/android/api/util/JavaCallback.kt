/*
 * Lets Java code receive an asynchronous result either as a value or as a throwable.
 */
package com.valsafen.android.api.util

/**
 * A callback for Java callers of asynchronous API.
 */
interface JavaCallback<T> {
    fun onSuccess(value: T)

    fun onError(exception: Throwable)
}
