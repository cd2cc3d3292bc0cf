/*
 * Holds the timing settings used by the HESP media source code.
 */
package com.valsafen.android.internal.hesp

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object HespConstants {
    val MANIFEST_REFRESH_INTERVAL = 1.toDuration(DurationUnit.SECONDS)
}
