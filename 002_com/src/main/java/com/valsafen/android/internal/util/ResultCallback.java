/*
 * Declares a single method, so Kotlin callers can pass a lambda for it.
 */
package com.valsafen.android.internal.util;

/**
 * Receives the result of an asynchronous operation.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
