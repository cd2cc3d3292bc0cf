/*
 * Prepares license requests and unpacks license responses for the DRMIntegrationId.DRMTODAY
 * integration. Two factories build the same class, each fixing one key system and a fallback
 * license URL, and register binds each factory to its matching key system. onLicenseRequest fills
 * in the URL and an authentication header, then hands the request on to the base class.
 * onLicenseResponse uses the key system chosen at build time to decide whether the body must be
 * unwrapped with DRMTodayLicenseUtils before it reaches the callback.
 */
package com.valsafen.android.internal.contentprotection.vendor

import android.util.Base64

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.contentprotection.Response
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration

import org.json.JSONObject

class DRMTodayIntegration(
    private val drmConfiguration: DRMTodayConfiguration,
    private val keySystemId: KeySystemId,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {

    object DRMTodayPlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is DRMTodayConfiguration) {
                DRMTodayIntegration(
                    configuration,
                    KeySystemId.PLAYREADY,
                    "https://lic.drmtoday.com/license-proxy-headerauth/drmtoday/RightsManager.asmx"
                )
            } else {
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${DRMTodayConfiguration::class.simpleName}")
            }
        }
    }

    object DRMTodayWidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return if (configuration is DRMTodayConfiguration) {
                DRMTodayIntegration(
                    configuration,
                    KeySystemId.WIDEVINE,
                    "https://lic.drmtoday.com/license-proxy-widevine/cenc/"
                )
            } else {
                throw IllegalArgumentException("Invalid DRM configuration, expected a ${DRMTodayConfiguration::class.simpleName}")
            }
        }
    }

    override fun onLicenseRequest(
        request: Request,
        callback: LicenseRequestCallback
    ) {
        // The fallback URL is used only when the request has no URL at all, so a URL supplied by
        // the caller always wins.
        if (request.url.isEmpty()) {
            request.url = defaultLicenseUrl
        }
        // When a token is present it is sent as x-dt-auth-token and dt-custom-data is not set.
        // Only when there is no token are userId, sessionId and merchant packed into
        // dt-custom-data.
        drmConfiguration.token?.let {
            request.headers["x-dt-auth-token"] = it
        } ?: run {
            val json = JSONObject(
                mapOf(
                    "userId" to drmConfiguration.userId,
                    "sessionId" to drmConfiguration.sessionId,
                    "merchant" to drmConfiguration.merchant
                )
            )
            // The JSON text is encoded as UTF-8 bytes and then Base64 with NO_WRAP, so the header
            // value contains no line breaks.
            request.headers["dt-custom-data"] = Base64.encodeToString(json.toString().encodeToByteArray(), Base64.NO_WRAP)
        }

        super.onLicenseRequest(request, callback)
    }

    override fun onLicenseResponse(
        response: Response,
        callback: LicenseResponseCallback
    ) {
        // A response with a null body throws IllegalStateException here and never reaches the
        // callback.
        val body = checkNotNull(response.body)
        val licenseBody = when (keySystemId) {
            // A PLAYREADY body that starts with the bytes <?xml passes through unchanged; any
            // other PLAYREADY body is treated as a JSON wrapper whose license field is
            // Base64-decoded. WIDEVINE bodies are always unwrapped, and bodies for other key
            // systems pass through as received.
            KeySystemId.PLAYREADY -> if (!DRMTodayLicenseUtils.isXml(body)) DRMTodayLicenseUtils.unwrapJson(body) else body
            KeySystemId.WIDEVINE -> DRMTodayLicenseUtils.unwrapJson(body)
            else -> body
        }
        // The base class's onLicenseResponse is not called, so the callback receives the chosen
        // body directly.
        callback.respond(licenseBody)
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            global.registerContentProtectionIntegration(
                DRMIntegrationId.DRMTODAY.integrationId,
                KeySystemId.PLAYREADY,
                DRMTodayPlayReadyFactory
            )
            global.registerContentProtectionIntegration(
                DRMIntegrationId.DRMTODAY.integrationId,
                KeySystemId.WIDEVINE,
                DRMTodayWidevineFactory
            )
        }
    }
}
