/*
 * Each integrationId is the string a vendor-specific DRMConfiguration subclass passes as its
 * integration, such as axinom for AxinomDRMConfiguration.
 */
package com.valsafen.android.api.source.drm

/**
 * The DRM vendors the player has an integration for, by their [integrationId].
 */
enum class DRMIntegrationId(val integrationId: String) {
    AXINOM("axinom"),
    AZURE("azure"),
    DRMTODAY("drmtoday"),
    IRDETO("irdeto"),
    KEYOS("keyos"),
    TITANIUM("titanium"),
    VUDRM("vudrm"),
}
