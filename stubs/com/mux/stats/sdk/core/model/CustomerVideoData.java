// Stand-in for the Mux Data SDK (com.mux.stats.sdk, not served): video-level metadata of a view.
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {
    private String videoId;
    private String videoTitle;
    private String videoStreamType;

    public String getVideoId() { return videoId; }
    public void setVideoId(String value) { videoId = value; }
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String value) { videoTitle = value; }
    public String getVideoStreamType() { return videoStreamType; }
    public void setVideoStreamType(String value) { videoStreamType = value; }
}
