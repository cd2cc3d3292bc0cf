/*
 * Duration of 250 milliseconds, used as the time update interval.
 */
package com.valsafen.android.internal.player

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

val timeUpdateInterval: Duration =
    250.toDuration(DurationUnit.MILLISECONDS)
