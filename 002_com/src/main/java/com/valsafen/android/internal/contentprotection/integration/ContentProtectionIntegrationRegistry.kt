package com.valsafen.android.internal.contentprotection.integration

import android.util.Log

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.internal.contentprotection.ContentProtectionRegistration

class ContentProtectionIntegrationRegistry {

    companion object {
        /**
         * Matches only when both the integration id and the key system are equal; the warning is
         * logged once for each entry about to be replaced.
         */
        private fun isDuplicateRegistration(
            integrationId: String,
            keySystem: KeySystemId,
            configuration: ContentProtectionRegistration
        ): Boolean {
            return if (configuration.integrationId == integrationId && configuration.keySystem == keySystem) {
                Log.w("ValsaFen Global", "Overwriting an earlier registered integration for $integrationId and $keySystem.")
                true
            } else {
                false
            }
        }
    }

    /**
     * Holds at most one registration per integration id and key system pair, because registering
     * always removes any earlier match first.
     */
    private val contentProtectionIntegrationInits = mutableListOf<ContentProtectionRegistration>()

    fun buildContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        drmConfiguration: DRMConfiguration
    ): ContentProtectionIntegration? {
        // Returns null when nothing is registered for the pair. The first match is used, and the
        // list never holds more than one.
        return contentProtectionIntegrationInits.find { it.integrationId == integrationId && it.keySystem == keySystem }
            ?.buildContentProtectionIntegration(drmConfiguration)
    }

    /**
     * Registers a ValsaFen compatible DRM system.
     *
     * Integration ID's for the supported DRM systems are available in the [DRMIntegrationId] enumeration.
     *
     * @param integrationId  Integration ID as defined in the [DRMIntegrationId] enumeration or the identifier for a custom integration.
     * @param keySystem The id of the keysystem as defined in [KeySystemId].
     * @param integrationFactory The [ContentProtectionIntegrationFactory] object to create this integration.
     */
    fun registerContentProtectionIntegration(
        integrationId: String,
        keySystem: KeySystemId,
        integrationFactory: ContentProtectionIntegrationFactory
    ) {
        // Removing before adding means the last registration for a pair wins, and a stale factory
        // is never picked by the lookup.
        contentProtectionIntegrationInits.removeAll { isDuplicateRegistration(integrationId, keySystem, it) }
        contentProtectionIntegrationInits.add(ContentProtectionRegistration(integrationId, keySystem, integrationFactory))
    }

}
