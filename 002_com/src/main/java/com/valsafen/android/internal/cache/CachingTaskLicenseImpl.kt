/*
 * Exposes license renewal for one caching task by passing the call to the task's renew, with null
 * when no DRM configuration is given.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.source.drm.DRMConfiguration

class CachingTaskLicenseImpl(private val cachingTask: CachingTaskImpl): CachingTaskLicense {
    override fun renew() {
        cachingTask.renew(null)
    }

    override fun renew(drmConfiguration: DRMConfiguration) {
        cachingTask.renew(drmConfiguration)
    }
}
