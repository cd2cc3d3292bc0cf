package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

/**
 * Serializable time range whose start, end and scale each default to null.
 */
@Serializable
data class TimeBounds(
  val startTime: Long? = null,
  val endTime: Long? = null,
  val scale: Int? = null
)
