package com.valsafen.android.internal.contentprotection

import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.source.drm.DRMConfiguration

/**
 * Pairs one integration id and key system with the factory that builds integrations for that pair;
 * the registry matches on both fields together.
 */
class ContentProtectionRegistration(
    val integrationId: String,
    val keySystem: KeySystemId,
    private val factory: ContentProtectionIntegrationFactory
) {

    /**
     * Builds a new instance of the content protection integration and passes in the DRM configuration.
     *
     * @param drmConfiguration a specific `DRMConfiguration` instance for this build, which contains implementation-specific configuration.
     * @return a `ContentProtectionIntegration` instance.
     */
    fun buildContentProtectionIntegration(drmConfiguration: DRMConfiguration): ContentProtectionIntegration {
        // A new integration is built on every call, so no state is shared between builds of the
        // same registration.
        return factory.build(drmConfiguration)
    }

}
