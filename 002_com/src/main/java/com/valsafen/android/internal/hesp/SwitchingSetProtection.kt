package com.valsafen.android.internal.hesp

import kotlinx.serialization.Serializable

/**
 * Serializable protection settings: a scheme type, defaulting to "cbcs", plus system entries.
 */
@Serializable
data class SwitchingSetProtection(
  val type: String = "cbcs",
  val systems: List<SwitchingSetProtectionSystem>
)
