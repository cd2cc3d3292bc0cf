package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through DRMtoday: either an authentication [token] or the user, session and merchant of the
 * custom data.
 */
class DRMTodayConfiguration @JvmOverloads constructor(
    val token: String? = null,
    val userId: String? = null,
    val sessionId: String? = null,
    val merchant: String? = null,
) : DRMConfiguration(DRMIntegrationId.DRMTODAY.integrationId)
