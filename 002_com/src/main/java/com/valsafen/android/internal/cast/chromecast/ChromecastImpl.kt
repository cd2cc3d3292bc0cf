/*
 * Wraps a swappable cast integration behind the Chromecast interface, passing each call to it and
 * falling back to UNAVAILABLE, false or null when none is attached. Events from the attached
 * integration are dispatched again to this object's own listeners. The connection callback is kept
 * locally, so it carries over when integrations are swapped. Assigning castIntegration rewires
 * listeners and emits state-change and error events, so listeners see the new integration's status
 * at once.
 */
package com.valsafen.android.internal.cast.chromecast

import com.valsafen.android.api.cast.CastStrategy
import com.valsafen.android.api.cast.chromecast.CastError
import com.valsafen.android.api.cast.chromecast.Chromecast
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.chromecast.ErrorEventImpl
import com.valsafen.android.internal.event.chromecast.StateChangeEvent
import com.valsafen.android.api.event.chromecast.ChromecastEvent
import java.util.Date

class ChromecastImpl : BaseEventDispatcher<ChromecastEvent>(), Chromecast {

    private var callback: ChromecastConnectionCallback? = null
    var castIntegration: InternalCastIntegration? = null
        set(value) {
            // The state is read before the swap so a change can be detected. For example,
            // UNAVAILABLE with nothing attached, then CONNECTED on the new integration, produces
            // one STATECHANGE event.
            val connectionState = getState()

            // The old integration is detached so it stops forwarding events and no longer calls
            // this object's callback.
            if (field != null) {
                field?.removeEventListener(ChromecastEventTypes.STATECHANGE, forwardChromecastEvent)
                field?.removeEventListener(ChromecastEventTypes.ERROR, forwardChromecastEvent)
                field?.setConnectionCallback(null)
            }

            field = value

            if (value != null) {
                value.addEventListener(ChromecastEventTypes.STATECHANGE, forwardChromecastEvent)
                value.addEventListener(ChromecastEventTypes.ERROR, forwardChromecastEvent)
                // Applies the callback stored by setConnectionCallback, so a callback set before
                // any integration was attached still takes effect.
                value.setConnectionCallback(callback)
            }

            if (connectionState != getState()) {
                dispatchEvent(StateChangeEvent(ChromecastEventTypes.STATECHANGE, Date(), getState()))
            }
            // An error the new integration already holds is replayed, so listeners learn of it
            // without waiting for a fresh ERROR event.
            if (value != null) {
                val err = value.error
                if (err != null) {
                    dispatchEvent(ErrorEventImpl(ChromecastEventTypes.ERROR, Date(), err))
                }
            }
        }

    val castStrategy: CastStrategy?
        get() = castIntegration?.castStrategy

    override fun getError(): CastError? = castIntegration?.getError()

    fun exit() {
        castIntegration?.exit()
    }

    override fun getReceiverName(): String? = castIntegration?.getReceiverName()

    override fun getState(): PlayerCastState = castIntegration?.getState() ?: PlayerCastState.UNAVAILABLE


    override fun isCasting() = castIntegration?.isCasting ?: false

    override fun join() {
        castIntegration?.join()
    }

    override fun leave() {
        castIntegration?.leave()
    }

    override fun setConnectionCallback(chromecastConnectionCallback: ChromecastConnectionCallback?) {
        // The callback is stored even when no integration is attached, so the castIntegration
        // setter can apply it later.
        callback = chromecastConnectionCallback
        castIntegration?.setConnectionCallback(chromecastConnectionCallback)
    }

    override fun start() {
        castIntegration?.start()
    }

    override fun stop() {
        castIntegration?.stop()
    }

    // Re-dispatches the cast integration's events from this object
    private val forwardChromecastEvent: EventListener<ChromecastEvent> =
        EventListener<ChromecastEvent> { event -> dispatchEvent(event) }
}
