/*
 * Adds a set of request headers to both certificate and license requests for the TITANIUM
 * integration id. Each factory holds an Android Context, so the factories are classes built at
 * registration time rather than singletons. build checks the configuration type and picks a
 * TitaniumCdmDescription. That description, the context and the configuration feed
 * TitaniumHeaders.createTitaniumHeaders on every request, and the base class then continues the
 * request.
 */
package com.valsafen.android.internal.contentprotection.vendor

import android.content.Context

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.CertificateRequestCallback
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration
import com.valsafen.android.internal.contentprotection.vendor.titanium.TitaniumCdmDescription
import com.valsafen.android.internal.contentprotection.vendor.titanium.TitaniumHeaders

class TitaniumContentProtectionIntegration internal constructor(
    private val context: Context,
    private val configuration: TitaniumDRMConfiguration,
    private val cdmDescription: TitaniumCdmDescription
) : ContentProtectionIntegration() {
    class PlayReadyFactory(private val context: Context) : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val titaniumConfiguration = (configuration as? TitaniumDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${TitaniumDRMConfiguration::class.simpleName}")
            return TitaniumContentProtectionIntegration(
                context = context,
                configuration = titaniumConfiguration,
                cdmDescription = when (titaniumConfiguration.version) {
                    "2" -> TitaniumCdmDescription.PlayreadyV2
                    "3" -> TitaniumCdmDescription.PlayreadyV3
                    else -> TitaniumCdmDescription.PlayreadyV2
                }
            )
        }
    }

    class WidevineFactory(private val context: Context) : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            // Unlike PlayReadyFactory, this factory ignores the configured version, and the
            // description is always Widevine.
            return TitaniumContentProtectionIntegration(
                context = context,
                configuration = (configuration as? TitaniumDRMConfiguration)
                    ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${TitaniumDRMConfiguration::class.simpleName}"),
                cdmDescription = TitaniumCdmDescription.Widevine
            )
        }
    }

    override fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        // Headers are built anew for each request, and putAll replaces any header already on the
        // request under the same name.
        request.headers.putAll(TitaniumHeaders.createTitaniumHeaders(context, configuration, cdmDescription))
        super.onCertificateRequest(request, callback)
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        // License requests get the same header set as certificate requests, built from the same
        // three inputs.
        request.headers.putAll(TitaniumHeaders.createTitaniumHeaders(context, configuration, cdmDescription))
        super.onLicenseRequest(request, callback)
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal, context: Context) {
            // Both factories keep the context passed here for as long as they stay registered.
            with(global) {
                DRMIntegrationId.TITANIUM.apply {
                    registerContentProtectionIntegration(integrationId, KeySystemId.PLAYREADY, PlayReadyFactory(context))
                    registerContentProtectionIntegration(integrationId, KeySystemId.WIDEVINE, WidevineFactory(context))
                }
            }
        }
    }
}
