/*
 * Loads every listed distribution at the same time. Each id gets its own PreloadChannelCoroutine,
 * started with async in the caller's scope, and the results come back in id order.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.internal.theolive.model.channel.Distribution

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PreloadPublicationsCoroutine(
    private val distributionIds: List<String>,
    private val integration: TheoLiveIntegrationImpl
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Distribution> {
        try {
            // Fetch all distributions concurrently
            val distributionsPromises = distributionIds.map {
                scope.async {
                    PreloadChannelCoroutine(integration, it)()
                }
            }

            // awaitAll keeps the input order and fails as soon as any request fails; an empty id
            // list gives an empty result.
            return distributionsPromises.awaitAll()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw ValsaFenException(
                ErrorCode.THEO_LIVE_CHANNEL_NOT_FOUND,
                e.message ?: "Error preloading channels",
                e
            )
        }
    }
}
