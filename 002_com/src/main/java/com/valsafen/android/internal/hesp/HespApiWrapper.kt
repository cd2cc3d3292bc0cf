/*
 * Forwards every HespApi call to whichever context is current, while keeping its own listener list
 * so registrations survive context swaps. A single forwarding listener sits on the current context
 * and relays each event to every stored listener. Assigning currentContext moves that forwarder
 * from the old context to the new one. destroy clears the listeners and detaches the forwarder.
 */
package com.valsafen.android.internal.hesp

import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.hesp.HespApi.EventListener
import org.json.JSONObject

/**
 * Delegates to a swappable [HespApi] and keeps its own listeners across context changes.
 */
class HespApiWrapper(
  context: HespApi
) : HespApi {
  private val listeners: MutableList<EventListener> = mutableListOf()

  // Registered on the current context; relays its events to our listeners.
  private val forwardingEventListener = object : EventListener {
    override fun onGoLive() {
      listeners.forEach {
        it.onGoLive()
      }
    }

    override fun onLatencyRecoverySeek() {
      listeners.forEach {
        it.onLatencyRecoverySeek()
      }
    }
  }
  var currentContext: HespApi = context
    set(newContext) {
      // Reassigning the same instance returns early, so the forwarder is not removed and re-added
      // on an unchanged context.
      if (newContext === field) {
        return
      }
      // Detaching before the swap stops the old context from relaying events to our listeners.
      field.removeEventListener(forwardingEventListener)
      field = newContext
      newContext.addEventListener(forwardingEventListener)
    }

  init {
    context.addEventListener(forwardingEventListener)
  }

  override fun addEventListener(eventListener: EventListener) {
    // A plain list allows duplicates, so a listener added twice receives each event twice.
    listeners.add(eventListener)
  }

  fun destroy() {
    listeners.clear()
    currentContext.removeEventListener(forwardingEventListener)
  }

  override fun getManifest(): JSONObject? {
    return currentContext.getManifest()
  }

  override fun goLive() {
    currentContext.goLive()
  }

  override fun isLive(): Boolean {
    return currentContext.isLive()
  }

  override fun removeEventListener(eventListener: EventListener) {
    // Only the first matching entry is removed.
    listeners.remove(eventListener)
  }
}
