/*
 * Holds what a caching task should store: how much of the source, in which storage, with which
 * preferred tracks, and until when. As a data class, it can be compared, and copied with one field
 * changed. The Builder fills in defaults for anything not set.
 */
package com.valsafen.android.api.cache

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * What to cache of a source and until when: [amount] is a duration in seconds or a percentage
 * such as "50%"; the cached files are removed once [expirationDate] has passed.
 */
data class CachingParameters(
    val expirationDate: Date,
    val amount: String,
    val storageType: CacheStorageType,
    val preferredTrackSelection: CachingPreferredTrackSelection?,
) {
    class Builder {
        /**
         * Counted from when the Builder is created, not from build(). It adds 2,592,000,000 ms (30
         * days) to the current time, so a builder kept for a day yields 29 days left at build.
         */
        private var expirationDate: Date = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
        /**
         * "100%" stores the whole source, while "600" would ask for 600 seconds, ten minutes.
         */
        private var amount: String = "100%"
        private var storageType: CacheStorageType = CacheStorageType.MEDIA3
        /**
         * Null by default, so no preference is passed unless set.
         */
        private var preferredTrackSelection: CachingPreferredTrackSelection? = null

        fun expirationDate(expirationDate: Date) = apply { this.expirationDate = expirationDate }

        fun amount(amount: String) = apply { this.amount = amount }

        fun storageType(storageType: CacheStorageType) = apply { this.storageType = storageType }

        fun preferredTrackSelection(preferredTrackSelection: CachingPreferredTrackSelection?) = apply { this.preferredTrackSelection = preferredTrackSelection }

        fun build(): CachingParameters = CachingParameters(expirationDate, amount, storageType, preferredTrackSelection)
    }
}
