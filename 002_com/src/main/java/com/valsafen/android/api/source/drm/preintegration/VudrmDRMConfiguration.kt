package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through VUDRM; [token] authorises the licence requests.
 */
class VudrmDRMConfiguration @JvmOverloads constructor(
    val token: String,
    integrationParameters: Map<String, Any> = emptyMap(),
) : DRMConfiguration(DRMIntegrationId.VUDRM.integrationId, integrationParameters)
