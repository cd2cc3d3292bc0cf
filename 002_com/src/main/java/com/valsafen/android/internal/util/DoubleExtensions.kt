package com.valsafen.android.internal.util

import kotlin.math.abs

/** Whether this value is within [tolerance] of [other]. */
internal fun Double.isCloseTo(other: Double, tolerance: Double): Boolean = abs(this - other) <= tolerance
