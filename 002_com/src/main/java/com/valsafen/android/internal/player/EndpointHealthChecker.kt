/*
 * Decides whether a live endpoint can be reached by taking its first defined source in a fixed
 * priority. For HESP or HLS URLs it issues a manifest GET through the shared network layer and
 * maps the HTTP status to an EndpointStatus. Millicast and DAI endpoints are reported online
 * without any request. I/O failures count as offline rather than propagating.
 */
package com.valsafen.android.internal.player

import android.util.Log
import com.valsafen.android.api.network.http.RequestType
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.util.Logger2
import java.io.IOException
import java.net.URL

internal class EndpointHealthChecker(private val network: DefaultNetwork) {

    /**
     * Checks if an endpoint has a HESP or HLS source which is available.
     * Does not validate security credentials, but the host should respond at least.
     */
    suspend fun checkEndpointHealth(endpoint: Endpoint): EndpointStatus {
        // The first matching branch wins: an endpoint with both hespSrc and hlsSrc has only its
        // HESP URL checked, and one with none of the four fields is OFFLINE.
        return when {
            endpoint.millicastSrc != null -> {
                if (Logger2.isTagEnabled("THEO_Live")) {
                    Logger2.dispatchLog(2, "THEO_Live", "Millicast endpoint assumed online.")
                }
                EndpointStatus.ONLINE // Assumed online without a check.
            }
            endpoint.hespSrc != null -> checkSourceUrl(endpoint.hespSrc)
            endpoint.hlsSrc != null -> checkSourceUrl(endpoint.hlsSrc)
            endpoint.daiAssetKey != null -> EndpointStatus.ONLINE // Assumed online without a check.
            else -> EndpointStatus.OFFLINE
        }
    }

    /**
     * URL(src) throws MalformedURLException, a subclass of IOException, for a malformed string, so
     * a bad URL also ends as OFFLINE; exceptions that are not IOExceptions reach the caller.
     */
    suspend fun checkSourceUrl(src: String): EndpointStatus {
        try {
            val req = network.createInterceptableRequest(
                "GET",
                URL(src),
                hashMapOf(),
                type = RequestType.MANIFEST
            )
            val response = req.open()
            val status = response.status
            if (Logger2.isTagEnabled("THEO_Live")) {
                Logger2.dispatchLog(3, "THEO_Live", "Endpoint response code = $status src: $src")
            }
            // For example 200 or 204 gives ONLINE, 403 gives INVALID_SECURITY, and 401, 404 or 500
            // gives OFFLINE.
            return when (status) {
                in 200..299 -> EndpointStatus.ONLINE
                403 -> EndpointStatus.INVALID_SECURITY
                else -> EndpointStatus.OFFLINE
            }
        } catch (e: IOException) {
            // The warning goes to Android's log only when the tag is enabled, just like the
            // dispatched log.
            if (Logger2.isTagEnabled("THEO_Live")) {
                val message = "Error fetching endpoint $src: ${e.message}"
                Log.w("THEO_Live", message)
                Logger2.dispatchLog(5, "THEO_Live", message)
            }
            return EndpointStatus.OFFLINE
        }
    }
}
