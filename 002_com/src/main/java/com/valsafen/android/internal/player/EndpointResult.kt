/*
 * Outcomes of picking an endpoint: a usable endpoint, a distribution whose endpoints are all
 * offline, any failure, or a security rejection carrying a ValsaFenException.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.internal.theolive.model.channel.Distribution

internal sealed class EndpointResult {
    data class Success(val endpoint: Endpoint) : EndpointResult()

    data class AllOffline(val distribution: Distribution) : EndpointResult()

    data class Error(val exception: Exception) : EndpointResult()

    data class InvalidSecurity(val exception: ValsaFenException) : EndpointResult()
}
