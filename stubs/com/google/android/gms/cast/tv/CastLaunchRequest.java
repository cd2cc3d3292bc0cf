// Stand-in for play-services-cast-tv's CastLaunchRequest (not served).
package com.google.android.gms.cast.tv;

import com.google.android.gms.cast.CredentialsData;

public class CastLaunchRequest {

    private final CredentialsData credentialsData;

    public CastLaunchRequest(CredentialsData credentialsData) {
        this.credentialsData = credentialsData;
    }

    public CredentialsData getCredentialsData() {
        return credentialsData;
    }
}
