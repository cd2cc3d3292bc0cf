/*
 * Turns a LicenseResponseCallback into a suspended coroutine: the continuation resumes with the
 * license bytes, or throws the reported error. It can be resumed only once.
 */
package com.valsafen.android.internal.drm

import com.valsafen.android.api.contentprotection.LicenseResponseCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LicenseResponseResumer(private val continuation: Continuation<ByteArray>) : LicenseResponseCallback {

    override fun error(exception: Throwable) {
        continuation.resumeWithException(exception)
    }

    override fun respond(license: ByteArray) {
        continuation.resume(license)
    }

}
