package com.valsafen.android.internal.theolive.model

import com.valsafen.android.api.theolive.THEOLiveConfig

/**
 * The low-latency channel settings a player is configured with.
 */
data class TheoLiveConfigModel(
    override val externalSessionId: String?,
    override val analyticsDisabled: Boolean,
    override val discoveryUrl: String?,
) : THEOLiveConfig
