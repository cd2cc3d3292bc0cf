package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId

/**
 * Versions are held as strings, so any check against this list compares text rather than numbers.
 */
private val VALID_VERSIONS: List<String> = listOf("2", "3")

/**
 * Titanium's DRM: the customer, account and portal that register the device with its licence
 * server, and the PlayReady [version] of the CDM that the registration describes.
 */
class TitaniumDRMConfiguration @JvmOverloads constructor(
    val customerName: String,
    val accountName: String,
    val portalId: String,
    val friendlyName: String? = null,
    val appVersion: String? = null,
    val version: String? = null,
) : DRMConfiguration(DRMIntegrationId.TITANIUM.integrationId) {
    init {
        require(version == null || version in VALID_VERSIONS) { "Titanium version must be one of $VALID_VERSIONS" }
    }
}
