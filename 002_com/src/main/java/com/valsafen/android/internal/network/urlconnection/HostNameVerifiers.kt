/*
 * Supplies one shared hostname verifier for HTTPS connections; it holds no state and passes every
 * check to the platform's default HttpsURLConnection verifier.
 */
package com.valsafen.android.internal.network.urlconnection

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

object HostNameVerifiers {
    private class HostnameVerifierImpl : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    val hostNameVerifier: HostnameVerifier = HostnameVerifierImpl()
}
