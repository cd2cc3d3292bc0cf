/*
 * Holds the outcome of a license callback: either a request to carry out or the finished license
 * bytes.
 */
package com.valsafen.android.internal.drm

import com.valsafen.android.api.contentprotection.Request

internal sealed class DrmLicenseResult {

    class RequestResult(val request: Request) : DrmLicenseResult()

    class ResponseResult(val response: ByteArray) : DrmLicenseResult()
}
