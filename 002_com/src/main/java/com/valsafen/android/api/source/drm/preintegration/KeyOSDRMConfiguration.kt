package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through KeyOS: the custom data sent with the licence requests, overridable per key system.
 */
class KeyOSDRMConfiguration @JvmOverloads constructor(
    val customdata: String?,
    val widevine: KeyOSKeySystemConfiguration? = null,
    val playready: KeyOSKeySystemConfiguration? = null,
) : DRMConfiguration(DRMIntegrationId.KEYOS.integrationId)
