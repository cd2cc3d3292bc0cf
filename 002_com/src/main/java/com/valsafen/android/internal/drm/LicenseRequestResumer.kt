/*
 * Turns a LicenseRequestCallback into a suspended coroutine. An error resumes the held
 * continuation with an exception, and a request or license resumes it with the matching
 * DrmLicenseResult variant.
 */
package com.valsafen.android.internal.drm

import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LicenseRequestResumer(private val continuation: Continuation<DrmLicenseResult>) : LicenseRequestCallback {

    override fun error(exception: Throwable) {
        continuation.resumeWithException(exception)
    }

    /**
     * A continuation may be resumed only once, so a second callback on the same instance throws
     * IllegalStateException.
     */
    override fun request(request: Request) {
        continuation.resume(DrmLicenseResult.RequestResult(request))
    }

    override fun respond(license: ByteArray) {
        continuation.resume(DrmLicenseResult.ResponseResult(license))
    }

}
