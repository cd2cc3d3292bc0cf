// Stand-in for play-services-cast-tv's SeekRequestData (not served).
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.RequestData;

import org.json.JSONObject;

public class SeekRequestData implements RequestData {

    private final long requestId;
    private final Long currentTime;
    private final Integer resumeState;
    private final JSONObject customData;

    public SeekRequestData(long requestId, Long currentTime, Integer resumeState, JSONObject customData) {
        this.requestId = requestId;
        this.currentTime = currentTime;
        this.resumeState = resumeState;
        this.customData = customData;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public JSONObject getCustomData() {
        return customData;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public Integer getResumeState() {
        return resumeState;
    }
}
