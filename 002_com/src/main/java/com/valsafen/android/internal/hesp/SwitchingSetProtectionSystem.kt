package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

/**
 * Serializable protection system entry: a required schemeId and an optional pssh.
 */
@Serializable
data class SwitchingSetProtectionSystem(
  val pssh: String? = null,
  val schemeId: String,
)
