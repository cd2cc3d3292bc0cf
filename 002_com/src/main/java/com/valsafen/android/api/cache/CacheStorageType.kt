package com.valsafen.android.api.cache

import annotations.LegacyApi

/**
 * Contains all implemented Caches.
 */
enum class CacheStorageType {
    /**
     * Cache built with the player's own custom implementation.
     */
    @LegacyApi
    LEGACY,

    /**
     * Cache from Media3, AndroidX.
     */
    MEDIA3
}
