/*
 * Rewrites certificate and license requests into a JSON body for the VUDRM integration id. Both
 * overrides pass through prepareRequest, which sets a default URL and a text/plain content type.
 * It then wraps the original body together with the configured token and the keyId integration
 * parameter. Any Throwable thrown while preparing goes to callback.error instead of propagating.
 * An exception thrown by callback.request is also turned into callback.error.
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
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class VudrmContentProtectionIntegration(
    private val drmConfiguration: VudrmDRMConfiguration,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {
    object PlayReadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return VudrmContentProtectionIntegration(
                drmConfiguration = (configuration as? VudrmDRMConfiguration)
                    ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${VudrmDRMConfiguration::class.simpleName}"),
                defaultLicenseUrl = "https://playready-license.drm.technology/rightsmanager.asmx"
            )
        }
    }

    object WidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            return VudrmContentProtectionIntegration(
                drmConfiguration = (configuration as? VudrmDRMConfiguration)
                    ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${VudrmDRMConfiguration::class.simpleName}"),
                defaultLicenseUrl = "https://widevine-proxy.drm.technology/proxy"
            )
        }
    }

    /**
     * Mutates the given request in place and returns the same instance, and a certificate request
     * also gets the default license URL when its URL is empty.
     */
    fun prepareRequest(request: Request): Request {
        // A null body throws here, and the callers below turn that into callback.error.
        val body = request.body ?: throw IllegalStateException("The request body can not be null")

        if (request.url.isEmpty()) {
            request.url = defaultLicenseUrl
        }
        request.headers["Content-Type"] = "text/plain"

        // The raw map value goes into the kid field as is, with no type check or default.
        val keyId = drmConfiguration.integrationParameters["keyId"]

        try {
            val token = drmConfiguration.token
            // drm_info holds the original body as unsigned byte values
            val drmInfoJsonArray = JSONArray(body.toUByteArray())
            // The resulting body has the shape {"token": ..., "drm_info": [...], "kid": ...} and
            // is encoded as UTF-8 bytes.
            val requestJson = JSONObject(
                mapOf(
                    "token" to token, "drm_info" to drmInfoJsonArray, "kid" to keyId
                )
            )
            request.body = requestJson.toString().encodeToByteArray()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return request
    }

    override fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        try {
            callback.request(prepareRequest(request))
        } catch (e: Throwable) {
            callback.error(e)
        }
    }

    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        try {
            callback.request(prepareRequest(request))
        } catch (e: Throwable) {
            callback.error(e)
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            with(global) {
                DRMIntegrationId.VUDRM.apply {
                    registerContentProtectionIntegration(integrationId, KeySystemId.PLAYREADY, PlayReadyFactory)
                    registerContentProtectionIntegration(integrationId, KeySystemId.WIDEVINE, WidevineFactory)
                }
            }
        }
    }
}
