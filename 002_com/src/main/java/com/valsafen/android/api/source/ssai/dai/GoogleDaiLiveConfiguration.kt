package com.valsafen.android.api.source.ssai.dai

import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration
import com.valsafen.android.api.source.ssai.StreamType

/**
 * A Google DAI live stream, identified by its asset key.
 */
class GoogleDaiLiveConfiguration @JvmOverloads constructor(
    apiKey: String,
    val assetKey: String,
    authToken: String? = null,
    streamActivityMonitorID: String? = null,
    adTagParameters: Map<String, String>? = null,
) : GoogleDaiConfiguration(StreamType.LIVE, apiKey, authToken, streamActivityMonitorID, adTagParameters)
