/*
 * Maps a DRM configuration to the ContentProtectionIntegration that adapts its requests.
 */
package com.valsafen.android.api.contentprotection

import com.valsafen.android.api.source.drm.DRMConfiguration

/**
 * Creates the content protection integration for a DRM configuration.
 */
interface ContentProtectionIntegrationFactory {
    fun build(configuration: DRMConfiguration): ContentProtectionIntegration
}
