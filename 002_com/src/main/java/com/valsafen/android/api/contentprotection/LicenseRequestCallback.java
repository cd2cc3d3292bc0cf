/*
 * Passed to onLicenseRequest; the default there calls request with the request unchanged.
 */
package com.valsafen.android.api.contentprotection;

/**
 * How a content protection integration goes on with a request: send {@code request}, answer it
 * itself with {@code respond}, or fail it.
 */
public interface LicenseRequestCallback {
    void request(Request request);

    void respond(byte[] response);

    void error(Throwable exception);
}
