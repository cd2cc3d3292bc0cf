package com.valsafen.android.api.source.drm.preintegration

/**
 * KeyOS settings for one key system.
 */
class KeyOSKeySystemConfiguration(
    val customdata: String?,
)
