/*
 * Keeps listeners in a copy-on-write list, so a listener may add or remove listeners while it is
 * being called; the running dispatch carries on over its snapshot.
 */
package com.valsafen.android.internal.util.lifecycle

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Forwards the pause and resume of the player view's activity to the registered listeners.
 */
class LifecycleManager {
    private val listeners = CopyOnWriteArrayList<LifeCycleListener>()

    fun addListener(listener: LifeCycleListener) {
        // Adding an equal listener again is ignored, so no listener is called twice.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun onPause() {
        listeners.forEach { it.onTPVActivityPause() }
    }

    fun onResume() {
        listeners.forEach { it.onTPVActivityResume() }
    }
}
