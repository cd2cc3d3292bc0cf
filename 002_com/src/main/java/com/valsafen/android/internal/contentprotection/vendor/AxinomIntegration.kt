/*
 * Adds a token header to license requests for the DRMIntegrationId.AXINOM integration on both the
 * PLAYREADY and WIDEVINE key systems. register binds the single AxinomFactory to each key system.
 * The factory turns a matching configuration into an AxinomIntegration, and each license request
 * then passes through onLicenseRequest before being handed on to the base class.
 */
package com.valsafen.android.internal.contentprotection.vendor

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration

class AxinomIntegration(
    private val drmConfiguration: AxinomDRMConfiguration,
) : ContentProtectionIntegration() {

    override fun onLicenseRequest(
        request: Request,
        callback: LicenseRequestCallback
    ) {
        val token = drmConfiguration.token

        // A header the caller has already set is left untouched, so the configured token only
        // fills the gap and is ignored whenever the header is present.
        if (!request.headers.containsKey("X-AxDRM-Message")) {
            request.headers["X-AxDRM-Message"] = token
        }

        super.onLicenseRequest(request, callback)
    }

    object AxinomFactory: ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is AxinomDRMConfiguration) {
                AxinomIntegration(configuration)
            } else {
                // Any other configuration type fails at build time with IllegalArgumentException,
                // before any license request is made.
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${AxinomDRMConfiguration::class.simpleName}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            global.registerContentProtectionIntegration(DRMIntegrationId.AXINOM.integrationId, KeySystemId.PLAYREADY, AxinomFactory)
            global.registerContentProtectionIntegration(DRMIntegrationId.AXINOM.integrationId, KeySystemId.WIDEVINE, AxinomFactory)
        }
    }
}
