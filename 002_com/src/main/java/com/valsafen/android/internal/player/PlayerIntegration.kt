/*
 * Resolves channel sources into playable endpoint sources before handing them to the player
 * behind, and passes every other source straight through. A channel load runs as a coroutine on
 * the main thread. It fetches the distribution and checks endpoints by health in ranked order. It
 * then sets the chosen endpoint, unloads when every endpoint is offline, or reports an error. Each
 * new setSource cancels the previous load, and completions are matched against currentSource by
 * identity, so results for a replaced source are ignored. Channel progress goes to the separate
 * events dispatcher, while errors go to the integration's own listeners.
 */
package com.valsafen.android.internal.player

import android.content.Context
import android.content.pm.PackageManager
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.api.theolive.TheoLiveSource
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.event.player.theolive.DistributionLoadStartEventImpl
import com.valsafen.android.internal.event.player.theolive.DistributionOfflineEventImpl
import com.valsafen.android.internal.event.player.theolive.EndpointLoadedEventImpl
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.theolive.model.channel.Distribution
import com.valsafen.android.internal.theolive.utils.DistributionService
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.events.replies.PlaybackEvent
import java.util.Date

/**
 * The low-latency channel integration: a channel source is resolved through the discovery service
 * to its distribution, whose best online endpoint is played by the player behind; other sources
 * pass through unchanged.
 */
internal class PlayerIntegration(
    playerImpl: PlayerImpl,
    network: DefaultNetwork,
    @Suppress("UNUSED_PARAMETER") lifecycleManager: LifecycleManager,
    context: Context,
) : RoutingPlayer(ContentPlayerImpl()), RoutableIntegration {

    /** The channel events: distribution loading, offline distributions, loaded endpoints. */
    val events = BaseEventDispatcher<PlaybackEvent>()

    /** The token sent to the discovery service, if any. */
    var authToken: String? = null

    /**
     * Falls back to a default-built configuration when the player's config has no low-latency
     * channel settings.
     */
    internal val distributionService =
        DistributionService(network, playerImpl.config.theoLive ?: THEOLiveConfig.Builder().build())

    /** The device type told to the discovery service. */
    internal val deviceType: String =
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) "androidtv" else "android"

    /** The channel source being played, or null for other sources. */
    internal var theoLiveSource: TheoLiveSource? = null

    private val healthChecker = EndpointHealthChecker(network)
    /**
     * Main-thread scope. The SupervisorJob keeps one failed load or preload from cancelling the
     * whole scope, and destroy cancels all of it.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var loadJob: Job? = null
    /**
     * The pending caller's callback; it is cleared as it is called.
     */
    private var sourceCallback: ResultCallback<Void?>? = null
    /**
     * Compared by identity in the completion functions, so results for a source that has since
     * been replaced are dropped.
     */
    private var currentSource: SourceDescription? = null

    override val type: IntegrationType
        get() = IntegrationType.THEO_LIVE

    override val contentPlayer: ContentPlayer
        get() = this

    override var backingPlayer: ContentPlayer = player
        set(value) {
            // Assigning a new player behind also swaps the routed player, so later calls reach the
            // new one.
            field = value
            swapPlayer(value)
        }

    override fun setup() = Unit

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        // Cancels the previous channel load at its next suspension point, so an older channel's
        // lookup does not go on to set its endpoint.
        loadJob?.cancel()
        sourceCallback = callback
        currentSource = source
        // Only the first typed source decides: a description whose first source is HLS is passed
        // through even if a later source is a channel.
        val channel = source?.sources?.firstOrNull() as? TheoLiveSource
        theoLiveSource = channel
        if (channel == null) {
            super.setSource(source, config, SourceSetCallback(this, source).typed())
            return
        }
        events.dispatchEvent(DistributionLoadStartEventImpl(channel.src))
        // Failures thrown inside the load go to TheoLiveExceptionHandler.
        loadJob = scope.launch(TheoLiveExceptionHandler(this)) {
            val distribution = distributionService.getDistribution(
                channel.src, channel.headers ?: emptyMap(), deviceType, channel.profile,
            ).await()
            when (val result = selectEndpoint(distribution)) {
                is EndpointResult.Success -> {
                    // An endpoint with neither a HESP nor an HLS URL is reported as an error, and
                    // nothing is loaded.
                    val endpointSource = result.endpoint.toTypedSource(channel) ?: run {
                        reportError(ValsaFenException(ErrorCode.THEO_LIVE_UNKNOWN_ERROR, "Unsupported endpoint"))
                        return@launch
                    }
                    events.dispatchEvent(EndpointLoadedEventImpl(result.endpoint))
                    // Keeps the channel description's ads, poster and dvr but replaces its sources
                    // with the single endpoint. source is non-null here because a channel was
                    // found in it.
                    val resolved = SourceDescription(listOf(endpointSource), source!!.ads, source.poster, source.dvr)
                    super.setSource(resolved, config, SourceSetCallback(source, this@PlayerIntegration).typed())
                }
                is EndpointResult.AllOffline -> {
                    events.dispatchEvent(DistributionOfflineEventImpl(distribution.id))
                    // When every endpoint is offline, the player behind is unloaded after the
                    // offline event, and the callback completes through that unload.
                    super.setSource(null, config, SourceSetCallback(source, this@PlayerIntegration).typed())
                }
                is EndpointResult.InvalidSecurity -> reportError(result.exception)
                is EndpointResult.Error -> reportError(
                    ValsaFenException(ErrorCode.THEO_LIVE_UNKNOWN_ERROR, result.exception.message, result.exception)
                )
            }
        }
    }

    /**
     * The first online endpoint in order of priority, then weight.
     */
    private suspend fun selectEndpoint(distribution: Distribution): EndpointResult {
        val endpoints = distribution.endpoints
        if (endpoints.isEmpty()) {
            return EndpointResult.Error(ValsaFenException(ErrorCode.THEO_LIVE_CHANNEL_NOT_FOUND, "No endpoints"))
        }
        var invalidSecurity = false
        // Sorted by priority, then by weight, both descending; endpoints (1,5), (2,1) and (2,3)
        // are checked in the order (2,3), (2,1), (1,5).
        for (endpoint in endpoints.sortedWith(compareByDescending<Endpoint> { it.priority }.thenByDescending { it.weight })) {
            // Each health check runs on the IO dispatcher, one at a time, and the loop stops at
            // the first online endpoint.
            when (withContext(Dispatchers.IO) { healthChecker.checkEndpointHealth(endpoint) }) {
                EndpointStatus.ONLINE -> return EndpointResult.Success(endpoint)
                EndpointStatus.INVALID_SECURITY -> invalidSecurity = true
                EndpointStatus.OFFLINE -> Unit
            }
        }
        // When no endpoint is online, a single invalid-security answer is enough to report that
        // instead of all-offline.
        return if (invalidSecurity) {
            EndpointResult.InvalidSecurity(ValsaFenException(ErrorCode.THEO_LIVE_UNKNOWN_ERROR, "Invalid security credentials"))
        } else {
            EndpointResult.AllOffline(distribution)
        }
    }

    private fun Endpoint.toTypedSource(channel: TheoLiveSource): TypedSource? {
        val (src, type) = when {
            // HESP is preferred over HLS when an endpoint has both.
            hespSrc != null -> hespSrc to SourceType.HESP
            hlsSrc != null -> hlsSrc to SourceType.HLS
            else -> return null
        }
        // The channel's headers and latency configuration carry over to the endpoint source.
        return TypedSource.Builder(src)
            .type(type)
            .headers(channel.headers)
            .latencyConfiguration(channel.latencyConfiguration)
            .build()
    }

    /** Fetches the distributions of [channelIds] ahead of playing them. */
    fun preloadPublications(channelIds: List<String>): Deferred<Unit> = scope.async {
        // Runs in this scope, so destroy cancels it; a failure shows up on the returned Deferred.
        PreloadPublicationsCoroutine(channelIds, this@PlayerIntegration)(this)
        Unit
    }

    /** Reports a failure of the channel as a player error. */
    internal fun reportError(exception: ValsaFenException) {
        // Goes to the integration's own listeners, not to events; the pending callback still
        // completes, with a null result.
        dispatchEvent(ErrorEventImpl(Date(), exception))
        sourceCallback?.onResult(null)
        sourceCallback = null
    }

    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        // Cancelling first stops any pending load before the player behind is torn down; the
        // channel listeners are cleared after that.
        scope.cancel()
        events.removeAllEventListeners()
        super.destroy(detachOnly, callback)
    }

    private fun SourceSetCallback.typed(): ResultCallback<Void?> = ResultCallback { onResult(it) }

    private fun onSourceSet() {
        val callback = sourceCallback
        // Cleared before the call, so a callback that sets a new source keeps that source's new
        // pending callback.
        sourceCallback = null
        callback?.onResult(null)
    }

    companion object {
        /** The source passed through was set on the player behind. */
        @JvmStatic
        fun completeSourceSet(integration: PlayerIntegration, source: SourceDescription?, result: Void?) {
            // If setSource was called again with source B before source A finished, currentSource
            // is B, and A's completion is ignored.
            if (integration.currentSource === source) integration.onSourceSet()
        }

        /** The endpoint of the channel [source] was set on the player behind. */
        @JvmStatic
        fun completeSourceSetForSource(source: SourceDescription?, integration: PlayerIntegration, result: Void?) {
            if (integration.currentSource === source) integration.onSourceSet()
        }
    }
}

/** The integration of low-latency channels, as its coroutines name it. */
internal typealias TheoLiveIntegrationImpl = PlayerIntegration
