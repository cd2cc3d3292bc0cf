/*
 * Pairs two required integers, minimum and maximum, compared by value.
 */
package com.valsafen.android.api.theolive

data class PlayoutDelay(
  val minimum: Int,
  val maximum: Int
)
