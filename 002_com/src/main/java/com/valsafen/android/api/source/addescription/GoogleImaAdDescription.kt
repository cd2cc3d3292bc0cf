package com.valsafen.android.api.source.addescription

import com.valsafen.android.api.source.AdIntegration

/**
 * An ad played through Google IMA: [sources] is the ad tag URL and [timeOffset] when it plays
 * ("start", "end", a percentage or a time; null for a preroll).
 */
class GoogleImaAdDescription @JvmOverloads constructor(
    val sources: String,
    val timeOffset: String? = null,
) : AdDescription(AdIntegration.GOOGLE_IMA)
