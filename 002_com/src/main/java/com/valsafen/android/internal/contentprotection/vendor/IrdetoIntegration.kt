/*
 * Adds identifying query parameters to license request URLs for the DRMIntegrationId.IRDETO
 * integration. Separate factories for the PLAYREADY and WIDEVINE key systems build the same class
 * with different fallback license URLs, and register binds each factory to its key system.
 * onLicenseRequest takes the request URL or the fallback and appends each non-null configuration
 * field as a query parameter. It then writes the URL back onto the request and defers to the base
 * class.
 */
package com.valsafen.android.internal.contentprotection.vendor

import android.net.Uri

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration

class IrdetoIntegration(
    private val drmConfiguration: IrdetoConfiguration,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {

    object IrdetoPlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is IrdetoConfiguration) {
                IrdetoIntegration(configuration, "https://emeademo.dev.ott.irdeto.com/playready/rightsmanager.asmx")
            } else {
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${IrdetoConfiguration::class.simpleName}")
            }
        }
    }

    object IrdetoWidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is IrdetoConfiguration) {
                IrdetoIntegration(configuration, "https://emeademo.dev.ott.irdeto.com/Widevine/getlicense")
            } else {
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${IrdetoConfiguration::class.simpleName}")
            }
        }
    }

    override fun onLicenseRequest(
        request: Request,
        callback: LicenseRequestCallback
    ) {
        // An empty request URL becomes null, so the elvis operator falls back to
        // defaultLicenseUrl. A non-empty URL keeps its existing query, and the parameters below
        // are added after it.
        val url = Uri.parse(request.url.ifEmpty { null } ?: defaultLicenseUrl).buildUpon()

        // Null fields are skipped, and appendQueryParameter encodes each value; for example, a
        // crmId of "a b" with no other fields set gives ?CrmId=a%20b. A parameter already in the
        // URL is not replaced, because appending adds a second one.
        drmConfiguration.crmId?.let {
            url.appendQueryParameter("CrmId", it)
        }
        drmConfiguration.accountId?.let {
            url.appendQueryParameter("AccountId", it)
        }
        drmConfiguration.sessionId?.let {
            url.appendQueryParameter("SessionId", it)
        }
        drmConfiguration.contentId?.let {
            url.appendQueryParameter("ContentId", it)
        }
        drmConfiguration.ticket?.let {
            url.appendQueryParameter("Ticket", it)
        }

        request.url = url.build().toString()

        super.onLicenseRequest(request, callback)
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            global.registerContentProtectionIntegration(DRMIntegrationId.IRDETO.integrationId, KeySystemId.PLAYREADY, IrdetoPlayReadyFactory)
            global.registerContentProtectionIntegration(DRMIntegrationId.IRDETO.integrationId, KeySystemId.WIDEVINE, IrdetoWidevineFactory)
        }
    }
}
