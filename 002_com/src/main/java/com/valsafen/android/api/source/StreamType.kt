package com.valsafen.android.api.source

import com.google.gson.annotations.SerializedName as EventName

/**
 * Stream types that describe how the stream behaves.
 */

public enum class StreamType {
    /**
     * The stream is a live stream.
     */
    @EventName("live")
    LIVE,

    /**
     * The stream behaves like a live stream,
     * but allows to go back and seek past segments.
     */
    @EventName("dvr")
    DVR,

    /**
     * The stream is video on demand (VOD)
     */
    @EventName("vod")
    VOD;

    /**
     * true when the stream is a live stream
     */
    public val isLive: Boolean get() = this == LIVE || this == DVR
}
