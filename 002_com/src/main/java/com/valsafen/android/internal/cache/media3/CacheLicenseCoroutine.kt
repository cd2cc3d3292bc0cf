/*
 * Waits for preparation to finish, then fetches a license only when renewing or when no offline
 * key set id exists yet.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.source.drm.DRMConfiguration

internal suspend fun ExoSourceCacher.cacheLicenseCoroutine(isLicenseRenewal: Boolean, drmConfiguration: DRMConfiguration) {
    prepareJob.await()
    if (isLicenseRenewal || offlineKeySetId == null) {
        cacheLicenseInternal(drmConfiguration, isLicenseRenewal)
    }
}
