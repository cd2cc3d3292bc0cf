package com.valsafen.android.api.source.ssai

/**
 * A Google DAI stream request; the subclasses add what identifies an on-demand or a live stream.
 */
abstract class GoogleDaiConfiguration(
    val availabilityType: StreamType,
    val apiKey: String,
    val authToken: String? = null,
    val streamActivityMonitorID: String? = null,
    val adTagParameters: Map<String, String>? = null,
) : SsaiDescription(SsaiIntegration.GOOGLE_DAI)
