package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through Axinom; [token] is the licence token.
 */
class AxinomDRMConfiguration(
    val token: String,
) : DRMConfiguration(DRMIntegrationId.AXINOM.integrationId)
