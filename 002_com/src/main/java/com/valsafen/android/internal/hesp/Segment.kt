/*
 * Serializable record with an integer id and an optional time-bounds string that defaults to null.
 */
package com.valsafen.android.internal.hesp

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
internal data class Segment(
  val id: Int,
  val timeBounds: String? = null,
)
