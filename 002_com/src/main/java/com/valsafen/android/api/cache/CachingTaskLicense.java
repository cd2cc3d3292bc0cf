package com.valsafen.android.api.cache;

import com.valsafen.android.api.source.drm.DRMConfiguration;

/**
 * The offline licences of a caching task.
 */
public interface CachingTaskLicense {
    /**
     * Renews the licences with the task's DRM configuration.
     */
    void renew();

    /**
     * Renews the licences with {@code drmConfiguration}.
     */
    void renew(DRMConfiguration drmConfiguration);
}
