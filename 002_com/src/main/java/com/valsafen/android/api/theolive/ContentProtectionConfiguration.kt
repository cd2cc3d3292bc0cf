/*
 * Holds nullable DRM settings for each key system, plus an integration string.
 */
package com.valsafen.android.api.theolive

data class ContentProtectionConfiguration(
    val integration: String?,
    val widevine: KeySystemConfiguration?,
    val playready: KeySystemConfiguration?,
    val fairplay: FairPlayConfiguration?
)
