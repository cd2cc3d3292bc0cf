/*
 * Holds the FairPlay license and certificate URLs, either of which may be null.
 */
package com.valsafen.android.api.theolive

data class FairPlayConfiguration(
  val licenseUrl: String?,
  val certificateUrl: String?
)
