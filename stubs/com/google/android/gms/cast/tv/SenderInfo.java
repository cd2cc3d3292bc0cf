// Stand-in for play-services-cast-tv's SenderInfo (not served).
package com.google.android.gms.cast.tv;

public class SenderInfo {

    private final String senderId;
    private final String userAgent;
    private final CastLaunchRequest castLaunchRequest;

    public SenderInfo(String senderId, String userAgent, CastLaunchRequest castLaunchRequest) {
        this.senderId = senderId;
        this.userAgent = userAgent;
        this.castLaunchRequest = castLaunchRequest != null ? castLaunchRequest : new CastLaunchRequest(null);
    }

    public String getSenderId() {
        return senderId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public CastLaunchRequest getCastLaunchRequest() {
        return castLaunchRequest;
    }
}
