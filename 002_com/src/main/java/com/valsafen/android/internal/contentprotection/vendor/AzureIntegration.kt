/*
 * Adapts certificate and license requests for the DRMIntegrationId.AZURE integration. The
 * certificate request can be redirected to a configured URL, and every license request carries the
 * configured token as a bearer Authorization header. register binds AzureFactory to both the
 * PLAYREADY and WIDEVINE key systems, and the factory accepts only an AzureDRMConfiguration. An
 * instance holds only the configuration it was built with, so every request it handles reads the
 * same token and certificate URL.
 */
package com.valsafen.android.internal.contentprotection.vendor

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.CertificateRequestCallback
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration

internal class AzureIntegration(
    private val drmConfiguration: AzureDRMConfiguration
) : ContentProtectionIntegration() {

    /**
     * Modifies the request before requesting a certificate from an external/original server.
     */
    override fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        val certificateURL = drmConfiguration.certificateURL
        // A null or empty certificateURL keeps the URL the request already had; only a non-empty
        // value replaces it.
        if (!certificateURL.isNullOrEmpty()) {
            request.url = certificateURL
        }
        super.onCertificateRequest(request, callback)
    }

    /**
     * Modifies the request before requesting a license from an external/original server.
     */
    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        val token = drmConfiguration.token
        // Any Authorization header already on the request is overwritten; for example, a token abc
        // gives the value Bearer abc.
        request.headers["Authorization"] = "Bearer $token"
        super.onLicenseRequest(request, callback)
    }

    object AzureFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is AzureDRMConfiguration) {
                AzureIntegration(configuration)
            } else {
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${AzureDRMConfiguration::class.simpleName}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            global.registerContentProtectionIntegration(DRMIntegrationId.AZURE.integrationId, KeySystemId.PLAYREADY, AzureFactory)
            global.registerContentProtectionIntegration(DRMIntegrationId.AZURE.integrationId, KeySystemId.WIDEVINE, AzureFactory)
        }
    }
}
