/*
 * Delegates each TLS hostname check to the verifier that HostNameVerifiers.INSTANCE returns at the
 * time of the call.
 */
package com.valsafen.android.internal.network.urlconnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class HostnameVerifierImpl implements HostnameVerifier {
    @Override
    public final boolean verify (String s, SSLSession sslSession) {
        return HostNameVerifiers.INSTANCE.getHostNameVerifier().verify(s, sslSession);
    }
}
