/*
 * Coroutine context element that turns uncaught coroutine exceptions into errors reported through
 * the integration.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class TheoLiveExceptionHandler(private val integration: TheoLiveIntegrationImpl) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        val message = exception.message ?: "Uncaught exception"

        // Every uncaught throwable becomes an unknown-error ValsaFenException that carries only
        // its message, or a fixed text when the message is null.
        integration.reportError(ValsaFenException(ErrorCode.THEO_LIVE_UNKNOWN_ERROR, message))
    }
}
