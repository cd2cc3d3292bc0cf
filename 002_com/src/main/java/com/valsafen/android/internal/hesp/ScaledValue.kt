/*
 * Serializable integer with a divisor whose default is 1.
 */
package com.valsafen.android.internal.hesp

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class ScaledValue(
  val value: Long,
  val scale: Int = 1,
) {
  /**
   * Divides as doubles; for example, value 1500 with scale 1000 gives 1.5.
   */
  fun toNumber(): Double = value.toDouble() / scale
}
