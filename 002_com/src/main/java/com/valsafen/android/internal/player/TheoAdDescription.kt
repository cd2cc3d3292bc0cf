/*
 * Ad description tied to the THEO_ADS integration, with an optional ad source, DAI asset key and
 * ad tag parameters.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.addescription.AdDescription

class TheoAdDescription (val adSrc: String?,
                         val daiAssetKey: String?,
                         val adTagParameters: Map<String, String>?
) : AdDescription(AdIntegration.THEO_ADS)
