/*
 * Single entry point for passing an ErrorEvent from another component to the content player.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.event.player.ErrorEvent

/**
 * Reports errors, such as ad errors, as errors of the content player.
 */
interface ContentPlayerErrorDispatcher {
    fun dispatchErrorEvent(event: ErrorEvent)
}
