/*
 * HTTP transport for analytics. It supplies a session id kept in the app environment's session
 * storage and posts encoded report bodies, returning success as a boolean instead of throwing on
 * I/O failure.
 */
package com.valsafen.android.internal.analytics

import android.util.Log
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.network.urlconnection.URLConnectionHTTPRequest
import com.valsafen.android.internal.util.Logger2
import java.io.IOException
import java.net.URL
import java.util.HashMap
import java.util.UUID

class ReporterAPI {
    /**
     * Read on each access. The first read creates a random UUID and stores it, so later reads from
     * the same session storage return that id.
     */
    val sessionId: String
        get() {
            val storage = AppEnvironment.getSingleTon().sessionStorage
            var sessionId = storage.getProperty("sessionId")
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
                storage.setProperty("sessionId", sessionId)
            }
            return sessionId
        }

    /**
     * True means the request opened and its body was read without an IOException; this method does
     * not inspect the status code. Other exception types are not caught.
     */
    suspend fun sendReport(body: String, endPointUrl: String): Boolean {
        return try {
            val headers: MutableMap<String, String> = HashMap()
            headers[HEADER_CONTENT_TYPE] = CONTENT_TYPE_URLENCODED
            headers[HEADER_ACCEPT] = ACCEPT_TEXT
            val request =
                URLConnectionHTTPRequest(
                    "POST",
                    URL(endPointUrl),
                    headers,
                    body.toByteArray(Charsets.UTF_8)
                )
            val response = request.open()
            // Reading the body completes the exchange; its content is discarded.
            response.getBody()
            true
        } catch (ex: IOException) {
            // Failures are logged only when this tag is enabled, both to the platform log and
            // through the logger's dispatch.
            if (Logger2.isTagEnabled(TAG)) {
                val message = ex.message.toString()
                Log.e(TAG, message, ex)
                Logger2.dispatchLog(Log.ERROR, TAG, message)
            }
            false
        }
    }

    companion object {
        private const val TAG = "AnalyticsReporterAPI"
        private const val HEADER_ACCEPT = "Accept"
        private const val HEADER_CONTENT_TYPE = "Content-Type"
        private const val ACCEPT_TEXT = "text"
        private const val CONTENT_TYPE_URLENCODED = "application/x-www-form-urlencoded"
    }
}
