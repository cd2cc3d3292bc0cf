package com.valsafen.android.internal.license

import android.util.Log
import com.valsafen.android.internal.env.SessionStorage
import com.valsafen.android.internal.network.http.AbstractHTTPRequest
import com.valsafen.android.internal.network.http.HttpResponse
import com.valsafen.android.internal.network.urlconnection.URLConnectionHTTPRequest
import com.valsafen.android.internal.util.Logger2
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap

/**
 * Responsible for supplying a license, from the cache or from the license server.
 */
class LicenseSource(private val licenseCache: SessionStorage) {

    /**
     * Obfuscated String means the String is encoded with [LicenseData.encode].
     *
     * @param obfuscatedLicense the license data to cache.
     */
    fun cacheLicense(obfuscatedLicense: String) {
        // An empty string is never stored; it clears the entry so cachedLicense reads null instead
        // of failing to decode.
        if (obfuscatedLicense.isEmpty()) {
            clearCachedLicense()
            return
        }
        licenseCache.setProperty(LICENSE_CACHE_KEY, obfuscatedLicense)
    }

    /**
     * Clear the cached license.
     */
    fun clearCachedLicense() {
        licenseCache.clearProperty(LICENSE_CACHE_KEY)
    }

    /**
     * Retrieve the cached license, if any.
     *
     * @return the cached license, or null.
     */
    val cachedLicense: LicenseData?
        get() {
            val property = licenseCache.getProperty(LICENSE_CACHE_KEY)
            if (property.isNullOrEmpty()) {
                return null
            }
            // A cached value that no longer decodes is logged and treated as absent; it is left in
            // storage, and the caller decides whether to clear it.
            try {
                return LicenseData.createFromEncoded(property)
            } catch (e: LicenseException) {
                // if the cached obfuscated String could not be decoded, log and return null
                if (Logger2.isTagEnabled(LICENSE_TAG)) {
                    // message may be null; toString() turns that into the text "null" instead of
                    // failing.
                    val message = e.message.toString()
                    Log.e(LICENSE_TAG, message, e)
                    Logger2.dispatchLog(6, LICENSE_TAG, message)
                }
                return null
            }
        }

    /**
     * Get the player license from the license server.
     * Obfuscated String means the String is encoded with [LicenseData.encode].
     *
     * @return The player license as returned by the server, or null if it could not be retrieved.
     */
    suspend fun getLicenseFromServer(licenseUrl: String?): String? {
        try {
            val headers: MutableMap<String, String> = HashMap<String, String>()
            // Sends the Accept header value "text"; the body is read as a string either way.
            headers["Accept"] = "text"

            val licenseServerRequest: AbstractHTTPRequest = URLConnectionHTTPRequest(
                "GET",
                URL(licenseUrl),
                headers
            )

            val response: HttpResponse = licenseServerRequest.open()
            // The body is decoded as UTF-8 with no status-code check, so an error response body
            // comes back as if it were a license string.
            return response.getBody().decodeToString()
        } catch (e: MalformedURLException) {
            if (Logger2.isTagEnabled(LICENSE_TAG)) {
                val message = e.message.toString()
                Log.e(LICENSE_TAG, message, e)
                Logger2.dispatchLog(6, LICENSE_TAG, message)
            }
            return null
        } catch (e: IOException) {
            // Network failure: no license available.
            return null
        }
    }

    /**
     * Returns null for a failed fetch, an empty body or an undecodable body; validity is left to
     * the caller.
     */
    suspend fun tryRenewLicense(url: String?): LicenseData? {
        try {
            val obfuscatedLicense: String? = getLicenseFromServer(url)
            if (obfuscatedLicense == null || obfuscatedLicense.length == 0) {
                return null
            }
            val renewedLicense: LicenseData = LicenseData.createFromEncoded(obfuscatedLicense)
            return renewedLicense
        } catch (e: LicenseException) {
            if (Logger2.isTagEnabled(LICENSE_TAG)) {
                val message = e.message.toString()
                Log.e(LICENSE_TAG, message, e)
                Logger2.dispatchLog(6, LICENSE_TAG, message)
            }
            return null
        }
    }

    companion object {
        private const val LICENSE_CACHE_KEY = "ValsaFen.license"
        private const val LICENSE_TAG = "LicenseSource"
    }
}
