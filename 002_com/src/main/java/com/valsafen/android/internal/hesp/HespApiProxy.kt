/*
 * Callers register listeners on the proxy itself. The proxy attaches one forwarding listener to
 * the current context and moves it over whenever currentContext is set, so listeners never need to
 * register again.
 */
package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi
import org.json.JSONObject

/**
 * A stable HESP API that forwards to whichever API is the current context, keeping its listeners
 * attached while the context is swapped.
 */
internal class HespApiProxy(context: HespApi) : HespApi {
    private val listeners = mutableListOf<HespApi.EventListener>()

    private val forwardEvents = object : HespApi.EventListener {
        override fun onGoLive() {
            // The list is copied before iterating, so a listener that removes itself or adds
            // another during the callback does not disturb this loop.
            listeners.toList().forEach { it.onGoLive() }
        }

        override fun onLatencyRecoverySeek() {
            listeners.toList().forEach { it.onLatencyRecoverySeek() }
        }
    }

    var currentContext: HespApi = context
        set(newContext) {
            // Setting the same instance again does nothing, which avoids adding the forwarder
            // twice.
            if (newContext === field) return
            field.removeEventListener(forwardEvents)
            field = newContext
            newContext.addEventListener(forwardEvents)
        }

    init {
        context.addEventListener(forwardEvents)
    }

    /** Detaches from the context and drops the listeners. */
    fun destroy() {
        currentContext.removeEventListener(forwardEvents)
        listeners.clear()
    }

    override fun isLive(): Boolean = currentContext.isLive()

    override fun goLive() = currentContext.goLive()

    override fun getManifest(): JSONObject? = currentContext.getManifest()

    override fun addEventListener(eventListener: HespApi.EventListener) {
        listeners.add(eventListener)
    }

    override fun removeEventListener(eventListener: HespApi.EventListener) {
        listeners.remove(eventListener)
    }
}
