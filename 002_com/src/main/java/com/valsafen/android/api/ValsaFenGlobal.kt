package com.valsafen.android.api

import com.valsafen.android.api.cache.Cache
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId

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
}
