/*
 * Passed to onLicenseResponse; the default there calls respond with the body unchanged.
 */
package com.valsafen.android.api.contentprotection;

/**
 * How a content protection integration goes on with a response: hand on the (changed) body, or
 * fail it.
 */
public interface LicenseResponseCallback {
    void respond(byte[] response);

    void error(Throwable exception);
}
