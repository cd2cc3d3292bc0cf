/*
 * Declares the shared services and hands out one lazily built instance per process through
 * getSharedInstance.
 */
package com.valsafen.android.api

import android.content.Context
import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.internal.ValsaFenGlobalImpl

/**
 * What the players of the application share: the offline cache and the content protection
 * integrations.
 */
interface ValsaFenGlobal {
    val cache: Cache

    /**
     * Registers [factory] for the DRM configurations of [integrationId] and [keySystemId],
     * replacing an earlier registration for the same pair.
     */
    fun registerContentProtectionIntegration(
        integrationId: String,
        keySystemId: KeySystemId,
        factory: ContentProtectionIntegrationFactory,
    )

    companion object {
        // Null until the first getSharedInstance call.
        private var sharedInstance: ValsaFenGlobal? = null

        /** The application's one instance, made on the first call. */
        @JvmStatic
        fun getSharedInstance(context: Context): ValsaFenGlobal = synchronized(this) {
            // Locking on the companion lets only one caller build the instance. It keeps the
            // application context, so no activity is held, and the contexts of later callers are
            // ignored.
            sharedInstance ?: ValsaFenGlobalImpl(context.applicationContext).also { sharedInstance = it }
        }
    }
}
