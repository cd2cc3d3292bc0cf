/*
 * Control and observation of HESP playback. isLive and getManifest query state, and goLive acts on
 * it. Listeners registered through addEventListener are called back on going live and on latency
 * recovery seeks.
 */
package com.valsafen.android.api.hesp

import org.json.JSONObject

/**
 * Access to a HESP stream being played.
 */
interface HespApi {
    /**
     * Whether playback is at the live point.
     */
    fun isLive(): Boolean

    /**
     * Seeks to the live point.
     */
    fun goLive()

    /**
     * The HESP manifest, or null when none is loaded.
     */
    fun getManifest(): JSONObject?

    fun addEventListener(eventListener: EventListener)

    fun removeEventListener(eventListener: EventListener)

    /**
     * Both callbacks are abstract, so a listener must implement each even if it needs only one.
     */
    interface EventListener {
        /**
         * Called when playback goes to the live point.
         */
        fun onGoLive()

        /**
         * Called when the player seeks to recover the target latency.
         */
        fun onLatencyRecoverySeek()
    }
}
