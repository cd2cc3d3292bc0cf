/*
 * Controls Google DAI streams, where ads sit inside the stream, so stream time and content time
 * differ. requestStream asks for a stream from an IMA StreamRequest, and cuePoints and the two
 * conversions describe its ad breaks. For example, with a single 30-second break at the start,
 * stream time 45 maps to content time 15, and back.
 */
package com.valsafen.android.api.ads.dai

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.Integration

/**
 * Google DAI: plays streams with server-side inserted ads and maps between stream and content time.
 */
interface GoogleDaiIntegration : Integration {
    /**
     * Nullable; requestStream also takes its own settings.
     */
    var adsRenderingSettings: AdsRenderingSettings?

    /**
     * Whether seeking past an ad break plays that break first.
     */
    var enableSnapback: Boolean

    /**
     * The ad breaks of the current stream.
     */
    val cuePoints: List<CuePoint>

    /**
     * adsRenderingSettings may be null.
     */
    fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings?)

    /**
     * The content time, without ads, for a time of the stream with ads; both in seconds.
     */
    fun contentTimeForStreamTime(streamTime: Double): Double

    /**
     * The stream time, with ads, for a content time; both in seconds.
     */
    fun streamTimeForContentTime(contentTime: Double): Double

    /**
     * Gives the focus to the ad UI, so the remote can reach it.
     */
    fun focus()
}
