/*
 * X509 trust manager that accepts a certificate chain if the platform default trust store does,
 * and otherwise retries against trust built from an optional local KeyStore. Both managers are
 * built once at construction, and their issuer lists are concatenated.
 */
package com.valsafen.android.internal.network.http

import android.annotation.SuppressLint

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
internal class FallbackTrustManager @Throws(NoSuchAlgorithmException::class, KeyStoreException::class) constructor(localKeyStore: KeyStore? = null) : X509TrustManager {

    companion object {

        /**
         * Factory init(null) selects the platform default trust store. The first X509TrustManager
         * produced is used, and a KeyStoreException is thrown if there is none.
         */
        private fun createTrustManager(store: KeyStore?): X509TrustManager {
            val factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            factory.init(store)

            return factory.trustManagers.firstNotNullOfOrNull { it as? X509TrustManager }
                ?: throw KeyStoreException("Unable to create trustmanager")
        }
    }

    private val defaultTrustManager: X509TrustManager = createTrustManager(null)
    private val customTrustManager: X509TrustManager? = localKeyStore?.let { createTrustManager(it) }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            defaultTrustManager.checkClientTrusted(chain, authType)
        } catch (e: CertificateException) {
            // checkClientTrusted returns Unit, so the elvis rethrows the default manager's
            // exception only when no local KeyStore was given. If the custom check also fails, its
            // exception propagates instead.
            customTrustManager?.checkClientTrusted(chain, authType) ?: throw e
        }
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            // Same fallback order as for client checks.
            customTrustManager?.checkServerTrusted(chain, authType) ?: throw e
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return if (customTrustManager == null) {
            defaultTrustManager.acceptedIssuers
        } else {
            defaultTrustManager.acceptedIssuers + customTrustManager.acceptedIssuers
        }
    }
}
