/*
 * Combines client-side ad integrations and server-side ad (SSAI) controllers behind a single ads
 * interface. Commands are forwarded to every member, and queries merge their state, with SSAI
 * controllers taking precedence. Integrations arrive through addIntegration and are also indexed
 * by type. SSAI controllers are built by registerServerSideIntegration, and their events are
 * re-dispatched through this dispatcher. setSource, reset and destroy run as coroutines in a
 * main-thread scope and report through ResultCallback; destroy cancels that scope, so later
 * asynchronous calls never reach their callbacks.
 */
package com.valsafen.android.internal.ads

import adevents.AdEvent
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.ServerSideAdIntegrationFactory
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.ads.custom.ServerSideAdIntegrationControllerImpl
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.ads.ErrorEvent
import com.valsafen.android.internal.omid.OmidImpl
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class AdsImpl : BaseEventDispatcher<AdEvent>(),
    Ads {

    override val omid: Omid = OmidImpl()

    /**
     * Shared by all asynchronous operations. It is cancelled only in destroy, after destroy's
     * callback has run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Must be assigned before registerServerSideIntegration. Otherwise reading it throws, and the
     * catch there turns the failure into an ErrorEvent.
     */
    lateinit var errorDispatcher: ContentPlayerErrorDispatcher

    private val adsIntegrations: MutableList<AdsIntegration> = ArrayList()
    internal val ssaiControllers = mutableListOf<ServerSideAdIntegrationControllerImpl>()
    /**
     * Holds the most recently added integration for each type. Earlier integrations of the same
     * type stay in adsIntegrations but can no longer be looked up here.
     */
    private val adIntegrationByType: MutableMap<IntegrationType, AdsIntegration?> = LinkedHashMap()

    fun addIntegration(integration: AdsIntegration) {
        adsIntegrations.add(integration)
        adIntegrationByType[integration.type] = integration
    }

    fun destroy(callback: ResultCallback<Unit>) {
        runWithCallback(ResultCallback<Unit> { result ->
            callback.onResult(result)
            // The scope is cancelled only after the result is delivered. Cancelling first would
            // end the coroutine that is delivering it.
            scope.cancel()
        }) {
            // Iterates over a snapshot, so changes to ssaiControllers during these destroy calls
            // cannot disturb the loop.
            ssaiControllers.toList().forEach { it.destroy() }
            removeAllEventListeners()
            adsIntegrations.clear()
            ssaiControllers.clear()
        }
    }

    override val currentAdBreak: AdBreak?
        get() {
            // Returns the first non-null break found. SSAI controllers are checked before
            // client-side integrations.
            for (ssai in ssaiControllers) {
                ssai.currentAdBreak?.let { return it }
            }
            for (integration in adsIntegrations) {
                integration.currentAdBreak?.let { return it }
            }
            return null
        }

    override val currentAds: List<Ad>
        get() {
            var result = arrayListOf<Ad>()
            for (ssai in ssaiControllers) {
                result.addAll(ssai.currentAds)
            }

            // Client-side ads are reported only when no SSAI controller has any current ad. The
            // two sources are never mixed.
            if (result.isEmpty()) {
                result = arrayListOf()
                for (integration in adsIntegrations) {
                    result.addAll(integration.currentAds)
                }
            }

            return result
        }

    fun getIntegration(integrationType: IntegrationType): AdsIntegration? {
        return adIntegrationByType[integrationType]
    }

    override val scheduledAds: List<Ad>
        get() {
            val scheduledSsaiAds = mutableListOf<Ad>()
            for (ssai in ssaiControllers) {
                scheduledSsaiAds.addAll(ssai.scheduledAds)
            }
            val scheduledIntegrationAds = mutableListOf<Ad>()
            for (integration in adsIntegrations) {
                scheduledIntegrationAds.addAll(integration.scheduledAds)
            }
            // Unlike currentAds, both sources are always included: SSAI ads first, then
            // integration ads, with no de-duplication.
            return scheduledSsaiAds + scheduledIntegrationAds
        }

    override val isPlaying: Boolean
        get() = ssaiControllers.any { it.isAdPlaying } || adsIntegrations.any { it.isAdPlaying }

    override fun registerServerSideIntegration(
        integrationId: String,
        integrationFactory: ServerSideAdIntegrationFactory
    ) {
        try {
            val ssaiController = ServerSideAdIntegrationControllerImpl(integrationId)
            ssaiController.handler = integrationFactory.build(ssaiController)
            ssaiController.errorDispatcher = errorDispatcher
            ssaiControllers.add(ssaiController)
            // Forwards every controller event to this dispatcher's own listeners.
            ssaiController.addAllEventListener(object : EventListener<AdEvent> {
                override fun handleEvent(event: AdEvent) {
                    dispatchEvent(event)
                }
            })
        } catch (e: Throwable) {
            dispatchEvent(ErrorEvent(Date(), null, "Failed to register server-side ad integration \"$integrationId\": ${e.message}"))
        }
    }

    fun removeIntegration(integration: AdsIntegration) {
        // The type entry is dropped only if the integration was actually in the list.
        if (adsIntegrations.remove(integration)) {
            adIntegrationByType.remove(integration.type)
        }
    }

    fun reset(callback: ResultCallback<Unit>) {
        // With no controllers, the callback receives null right away, on the calling thread,
        // without launching a coroutine.
        if (ssaiControllers.isEmpty()) {
            callback.onResult(null)
            return
        }
        runWithCallback(callback) {
            for (ssai in ssaiControllers) {
                ssai.resetSource()
            }
        }
    }

    override fun schedule(adDescription: AdDescription) {
        ThreadUtils.assertMainThread()
        for (integration in adsIntegrations) {
            integration.schedule(adDescription)
        }
    }

    fun setSource(source: SourceDescription?, callback: ResultCallback<SourceDescription>) {
        if (source == null) {
            // A null source resets the controllers first, then reports null.
            reset {
                callback.onResult(null)
            }
            return
        }
        // Without SSAI controllers, the source passes through unchanged on the calling thread.
        if (ssaiControllers.isEmpty()) {
            callback.onResult(source)
            return
        }
        runWithCallback(callback) {
            // Every controller receives the original source; a null result stops the chain.
            var result: SourceDescription? = source
            for (ssai in ssaiControllers) {
                // The result is the last controller's output. For example, if two controllers
                // return A and B, the callback gets B. If the first returns null, the second is
                // never called.
                result = ssai.setSource(source)
                if (result == null) {
                    break
                }
            }
            result
        }
    }

    /**
     * Skips on every SSAI controller and every integration, whether or not each is playing an ad.
     */
    override fun skip() {
        ThreadUtils.assertMainThread()
        for (ssai in ssaiControllers) {
            ssai.skip()
        }
        for (integration in adsIntegrations) {
            integration.skip()
        }
    }

    // Runs the block in the scope and delivers its result to the callback on the main thread.
    private fun <T> runWithCallback(callback: ResultCallback<T>, block: suspend CoroutineScope.() -> T?) {
        scope.launch {
            // The block runs on the scope's main dispatcher, and its nullable result goes to the
            // callback unchanged.
            val result = block()
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }
}
