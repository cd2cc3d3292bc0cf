/*
 * Carries one optional playout delay value, which may be null.
 */
package com.valsafen.android.api.theolive

data class WebRTCOptions(val playoutDelayMs: PlayoutDelay?) {
}
