/*
 * Plain enum; unlike DRMIntegrationId, its constants carry no string.
 */
package com.valsafen.android.api.source.drm

/**
 * Whether a licence lasts only for the session or is stored for offline playback.
 */
enum class LicenseType {
    TEMPORARY,
    PERSISTENT,
}
