package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * DRM through Irdeto; the values go into the licence URL.
 */
class IrdetoConfiguration @JvmOverloads constructor(
    val crmId: String? = null,
    val accountId: String? = null,
    val sessionId: String? = null,
    val contentId: String? = null,
    val ticket: String? = null,
) : DRMConfiguration(DRMIntegrationId.IRDETO.integrationId)
