/*
 * Fetches one distribution by id through the integration's distribution service and suspends until
 * the result arrives.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.internal.theolive.model.channel.Distribution

internal class PreloadChannelCoroutine(
    private val integration: TheoLiveIntegrationImpl,
    private val id: String
) {
    suspend operator fun invoke(): Distribution {
        // Sends the source's headers, or an empty map when no source is set, plus the device type;
        // the last argument is always null.
        val distribution = integration.distributionService.getDistribution(
            id,
            integration.theoLiveSource?.headers ?: emptyMap(),
            integration.deviceType,
            null
        ).await()

        return distribution
    }
}
