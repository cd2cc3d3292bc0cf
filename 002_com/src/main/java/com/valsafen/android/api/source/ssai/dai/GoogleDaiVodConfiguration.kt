package com.valsafen.android.api.source.ssai.dai

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.StreamType

/**
 * A Google DAI on-demand stream, identified by its content source and video id.
 */
class GoogleDaiVodConfiguration @JvmOverloads constructor(
    apiKey: String,
    val contentSourceID: String,
    val videoID: String,
    authToken: String? = null,
    streamActivityMonitorID: String? = null,
    adTagParameters: Map<String, String>? = null,
) : GoogleDaiConfiguration(StreamType.VOD, apiKey, authToken, streamActivityMonitorID, adTagParameters)
