/*
 * Wraps one nullable license URL for a single key system.
 */
package com.valsafen.android.api.theolive

data class KeySystemConfiguration(
  val licenseUrl: String?
)
