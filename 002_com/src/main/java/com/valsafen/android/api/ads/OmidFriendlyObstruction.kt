package com.valsafen.android.api.ads

import android.view.View

/**
 * A view over the ad that Open Measurement should not count as hiding it.
 */
class OmidFriendlyObstruction @JvmOverloads constructor(
    val view: View,
    val purpose: OmidFriendlyObstructionPurpose,
    val reasonString: String? = null,
)
