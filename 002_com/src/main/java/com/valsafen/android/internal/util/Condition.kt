/*
 * A fun interface, so a Kotlin or Java lambda can stand for it.
 */
package com.valsafen.android.internal.util

/**
 * A test on one element, as the cache collections filter their entries.
 */
fun interface Condition<E> {
    fun check(obj: E): Boolean
}
