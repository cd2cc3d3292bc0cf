/*
 * Runs one license request through XstreamContentProtectionIntegration.processLicenseRequest and
 * reports the outcome to the callback. Any Exception, including one thrown by callback.request,
 * goes to callback.error, while other Throwables propagate.
 */
package com.valsafen.android.internal.contentprotection.vendor

import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request

class XstreamLicenseRequestCoroutine(private val callback: LicenseRequestCallback,
                                     private val integration: XstreamContentProtectionIntegration,
                                     private val request: Request) {
    suspend fun execute() {
        try {
            val processedRequest = integration.processLicenseRequest(request)
            callback.request(processedRequest)
        } catch (e: Exception) {
            callback.error(e)
        }
    }
}
