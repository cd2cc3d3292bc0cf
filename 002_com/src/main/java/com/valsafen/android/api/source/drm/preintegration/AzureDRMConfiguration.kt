package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through Azure Media Services; [token] is the bearer token of the licence requests.
 */
class AzureDRMConfiguration @JvmOverloads constructor(
    val token: String,
    val certificateURL: String? = null,
) : DRMConfiguration(DRMIntegrationId.AZURE.integrationId)
