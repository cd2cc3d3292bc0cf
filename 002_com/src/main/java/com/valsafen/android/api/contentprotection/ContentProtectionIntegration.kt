/*
 * Base class that each DRM vendor integration extends. Four hooks cover the certificate and
 * licence round trips. Each hook hands its result to a callback instead of returning it, choosing
 * between sending, answering, or failing. Overriding one hook leaves the other three passing
 * through.
 */
package com.valsafen.android.api.contentprotection

/**
 * Adapts the certificate and licence requests of a DRM vendor. By default each request is sent
 * unchanged and each response body is handed on unchanged.
 */
abstract class ContentProtectionIntegration {
    open fun onCertificateRequest(request: Request, callback: CertificateRequestCallback) {
        callback.request(request)
    }

    open fun onCertificateResponse(response: Response, callback: CertificateResponseCallback) {
        callback.respond(response.body)
    }

    open fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        callback.request(request)
    }

    open fun onLicenseResponse(response: Response, callback: LicenseResponseCallback) {
        callback.respond(response.body)
    }
}
