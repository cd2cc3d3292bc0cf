/*
 * Adapts license requests for one DRM integration id. A factory per key system checks that the
 * generic configuration is a KeyOSDRMConfiguration, picks that key system's sub-configuration and
 * a default license URL, and builds the integration. onLicenseRequest then fills in the URL, the
 * custom data and the authorization header before handing the request to the base class. register
 * must run on the global object before those factories can be looked up by integration id and key
 * system.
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
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSKeySystemConfiguration

internal class KeyOsContentProtectionIntegration(
    private val drmConfiguration: KeyOSDRMConfiguration,
    private val keySystemConfiguration: KeyOSKeySystemConfiguration?,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {
    object PlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            // A configuration of any other type fails here with IllegalArgumentException rather
            // than producing an integration, and WidevineFactory below does the same.
            val keyosConfiguration = (configuration as? KeyOSDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${KeyOSDRMConfiguration::class.simpleName}")
            return KeyOsContentProtectionIntegration(
                drmConfiguration = keyosConfiguration,
                keySystemConfiguration = keyosConfiguration.playready,
                defaultLicenseUrl = "https://pr-keyos.licensekeyserver.com/core/rightsmanager.asmx"
            )
        }
    }

    object WidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val keyosConfiguration = (configuration as? KeyOSDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${KeyOSDRMConfiguration::class.simpleName}")
            return KeyOsContentProtectionIntegration(
                drmConfiguration = keyosConfiguration,
                keySystemConfiguration = keyosConfiguration.widevine,
                defaultLicenseUrl = "https://wv-keyos.licensekeyserver.com/"
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        // Only an empty URL is replaced, so a URL already set on the request is kept as is.
        if (request.url.isEmpty()) {
            request.url = defaultLicenseUrl
        }
        // custom data
        (keySystemConfiguration?.customdata ?: drmConfiguration.customdata)?.let {
            request.headers["customdata"] = it
        }
        // authorization token
        (drmConfiguration.integrationParameters["x-keyos-authorization"] as? String)?.let {
            request.headers["x-keyos-authorization"] = it
        }

        super.onLicenseRequest(request, callback)
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            with(global) {
                DRMIntegrationId.KEYOS.apply {
                    registerContentProtectionIntegration(integrationId, KeySystemId.PLAYREADY, PlayReadyFactory)
                    registerContentProtectionIntegration(integrationId, KeySystemId.WIDEVINE, WidevineFactory)
                }
            }
        }
    }
}
