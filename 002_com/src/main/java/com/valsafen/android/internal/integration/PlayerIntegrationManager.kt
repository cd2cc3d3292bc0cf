package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.AdsImpl
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.player.RoutingPlayer
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.binarySearchInsertIndex
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList

class PlayerIntegrationManager(
    private val contentPlayer: ContentPlayer,
    private val lifecycleManager: LifecycleManager,
    private val ads: AdsImpl,
    private val chromecast: ChromecastImpl,
    private val contentPlayerRegistry: ContentPlayerRegistry
) : RoutingPlayer(contentPlayer), ContentPlayerErrorDispatcher {
    
    /**
     * Kept sorted by priority. Copy-on-write lets callers iterate while integrations are added or
     * removed.
     */
    val integrations: CopyOnWriteArrayList<Integration> = CopyOnWriteArrayList()
    
    /**
     * Cache of `integrations` by type.
     */
    private val integrationByType: MutableMap<IntegrationType, Integration> = LinkedHashMap()
    
    /**
     * Ordered chain of routable integrations: each one's backing player is the content player of
     * the next, and the last one is backed by the base content player.
     */
    val routableIntegrations = CopyOnWriteArrayList<RoutableIntegration>()
    
    init {
        // Ad errors are routed through this manager, so they set the error that getError reports.
        ads.errorDispatcher = this
    }
    
    //=========================================================================
    // Impl - Error Dispatcher
    //=========================================================================
    
    private var _error: String? = null
    
    override val error: String?
        // An ad error reported through dispatchErrorEvent takes precedence over the parent
        // player's error until reset.
        get() = _error ?: super.error
    
    override fun dispatchErrorEvent(event: ErrorEvent) {
        _error = event.errorObject.message
        dispatchEvent(event)
    }

    //=========================================================================
    // Impl - Integration
    //=========================================================================

    override fun getIntegration(integrationType: IntegrationType): Integration? {
        // Unsupported types are never stored here, so lookups for them fall back to the parent
        // player.
        return integrationByType[integrationType] ?: super.getIntegration(integrationType)
    }

    fun isSupported(integration: Integration): Boolean {
        return integration.type in SUPPORTED_INTEGRATIONS
    }
    
    override fun addIntegration(integration: Integration) {
        checkNotDestroyed()
        
        // Integrations that we do not directly support should be added to the parent player.
        if (!isSupported(integration)) {
            super.addIntegration(integration)
            return
        }
        
        // Remove integration if the same type already exists.
        integrations.firstOrNull { it.type == integration.type }?.let {
            // At most one integration per type; the old one is removed before the new one is
            // inserted.
            removeIntegration(it)
        }
        
        // Register the new integration.
        val newIntegrationIndex = binarySearchInsertIndex(
            integrations, integration, compareIntegrationByPriority
        )
        // Inserting at the binary-search position keeps the list sorted without re-sorting it.
        integrations.add(newIntegrationIndex, integration)
        integrationByType[integration.type] = integration
        
        // Setup the integration.
        if (integration is LifeCycleListener) {
            lifecycleManager.addListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.addIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.register(integration)
        }
        
        if (integration is RoutableIntegration) {
            // Insert integration in routing list.
            val routableIntegrationIndex = binarySearchInsertIndex(
                routableIntegrations, integration, compareIntegrationByPriority
            )
            
            // Find the integrations before and after the insert position.
            val prev = routableIntegrations.getOrNull(routableIntegrationIndex - 1)
            // Read before inserting, so next is the element that ends up after the new
            // integration.
            val next = routableIntegrations.getOrNull(routableIntegrationIndex)
            
            // Insert position.
            routableIntegrations.add(routableIntegrationIndex, integration)
            
            // When there is a next integration, attach integration to that, else attach to the content player.
            integration.backingPlayer = next?.contentPlayer ?: contentPlayer
            
            // When there is a previous integration, attach that to integration, else attach integration to the active player.
            if (prev != null) {
                prev.backingPlayer = integration.contentPlayer
            } else {
                // With no previous integration, the new one is first in the chain and becomes the
                // active player.
                swapPlayer(integration.contentPlayer)
            }
            
            // Initialize the integration
            integration.setup()
        }
        
        if (integration is InternalCastIntegration) {
            // Register the Chromecast integration.
            chromecast.castIntegration = integration
        }
    }
    
    override fun removeIntegration(integration: Integration) {
        checkNotDestroyed()
        // No-op callback; callers cannot wait for an async destroy of a routable integration.
        removeIntegrationInternal(integration) {}
    }
    
    internal fun removeAllIntegrations(callback: () -> Unit = {}) {
        // Snapshot of the list, so integrations removed one by one do not disturb the iteration.
        removeIntegrationsFromQueue(ArrayDeque(integrations), callback)
    }
    
    fun removeIntegrationInternal(integration: Integration, callback: () -> Unit) {
        
        // Integrations that we do not support should be removed from the parent player.
        if (!isSupported(integration)) {
            super.removeIntegration(integration)
            callback()
            return
        }
        
        // Remove integration from our list.
        if (!integrations.remove(integration)) {
            // An integration that was never added, or was already removed, still completes the
            // callback.
            callback()
            return
        }
        integrationByType.remove(integration.type)
        
        // Unregister the integration.
        if (integration is LifeCycleListener) {
            lifecycleManager.removeListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.removeIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.unregister(integration)
        }
        if (integration is InternalCastIntegration) {
            // Whatever cast integration is currently registered is cleared and destroyed, not
            // necessarily the argument.
            chromecast.castIntegration?.let {
                chromecast.castIntegration = null
                it.destroy(false, null)
            }
        }
        
        if (integration is RoutableIntegration) {
            // When there are integrations before and after the intersection point, then those should attach to each other.
            removeRoutableIntegration(integration, callback)
        } else {
            callback()
        }
    }

    //=========================================================================
    // Impl - Routable
    //=========================================================================
    
    fun removeRoutableIntegration(integration: RoutableIntegration, callback: () -> Unit) {
        
        // Assumes the integration is in the list; removeAt with index -1 would throw.
        val removeIndex = routableIntegrations.indexOf(integration)
        
        // Find the integrations before and after the removed integration.
        val prev = routableIntegrations.getOrNull(removeIndex - 1)
        // Read before removeAt, so prev and next are the removed integration's neighbours.
        val next = routableIntegrations.getOrNull(removeIndex + 1)
        
        // When there is a next integration, attach integration to that, else attach to the content player.
        val combineBackingPlayer = next?.contentPlayer ?: contentPlayer
        
        // Remove integration from our routing list.
        routableIntegrations.removeAt(removeIndex)
        
        // Abort destroying parts of this integration if we are destroyed.
        if (isDestroyed()) {
            // While destroying, the chain is not rewired and the integration is not destroyed,
            // only unlinked.
            callback()
            return
        }
        
        // When there is a previous integration, attach that to integration, else attach integration to the active player.
        if (prev != null) {
            prev.backingPlayer = combineBackingPlayer
        } else {
            // Removing the first routable integration makes its successor, or the content player,
            // the active player.
            swapPlayer(combineBackingPlayer)
        }
        
        // Destroy integration.
        integration.destroy(true) {
            // The callback runs after the integration's async destroy has finished.
            callback()
        }
    }

    override fun setSource(
        source: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void?>?
    ) {
        // Stop/Reset current content, then associate the new source.
        reset {
            // Set new source on ads, then set the resulting source.
            ads.setSource(source) { description ->
                super.setSource(description, config, callback)
            }
        }
    }
    
    /**
     * Clears the ad error so getError falls back to the parent player's error.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        // Reset error.
        _error = null

        super.reset(callback)
    }
    
    override fun destroy(
        detachOnly: Boolean,
        callback: ResultCallback<Void?>?
    ) {
        // Integrations are removed only after the parent destroy completes; ads are destroyed
        // last.
        super.destroy(detachOnly) {
            // Remove all integrations first.
            removeAllIntegrations {
                // Destroy ads after all integrations have been removed.
                ads.destroy {
                    callback?.onResult(null)
                }
            }
        }
    }

    companion object {
        
        /**
         * Types outside this set are handled by the parent player and not tracked here.
         */
        private val SUPPORTED_INTEGRATIONS = EnumSet.of(
            IntegrationType.GOOGLE_IMA,
            IntegrationType.GOOGLE_DAI,
            IntegrationType.ANALYTICS,
            IntegrationType.AWS_MEDIATAILOR,
            IntegrationType.THEO_ADS,
            IntegrationType.MEDIA3,
            IntegrationType.MILLICAST,
            IntegrationType.THEO_LIVE,
            IntegrationType.DVR,
            IntegrationType.CAST
        )
    }
    
    /**
     * Removes integrations one at a time, starting the next removal only after the previous one's
     * callback; the callback runs once the queue is empty.
     */
    fun removeIntegrationsFromQueue(queue: ArrayDeque<Integration>, callback: () -> Unit) {
        // Locate next item.
        val next = if (queue.isEmpty()) null else queue.removeFirst()
        if (next == null) {
            // When there are no integrations left, invoke the callback.
            callback()
            return
        }
        // Remove the first integration, then remove the rest.
        removeIntegrationInternal(next) {
            removeIntegrationsFromQueue(queue, callback)
        }
    }
}
