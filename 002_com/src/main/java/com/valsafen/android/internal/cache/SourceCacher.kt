/*
 * Defines what a caching task needs from a cacher for one source: setup, control calls, size
 * readings, and a listener that receives status, progress, errors and offline licence events. The
 * control calls change state, and the task learns the outcomes through the listener rather than
 * through return values.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import java.util.UUID

/**
 * Caches one source for a caching task: the task drives it through [start], [pause], [renew] and
 * the remove calls, and reads its progress from the size properties. It reports back through the
 * [EventsListener] set with [setEventsListener].
 */
interface SourceCacher {

    /**
     * Receives the state, progress and offline licence events of a [SourceCacher].
     */
    interface EventsListener {
        fun onStateChange(status: CachingTaskStatus)

        /**
         * Carries no data; progress is read from the cacher's size properties.
         */
        fun onProgress()

        fun onError(error: CachingTaskError)

        fun onStartOfflineLicenseCreation()

        fun onFinishOfflineLicenseCreation()

        /**
         * error is null on success, and isLicenseRenewal distinguishes a renewal from the first
         * licence fetch.
         */
        fun onOfflineLicenseEvent(keys: List<UUID>, error: CachingTaskError?, isLicenseRenewal: Boolean)
    }

    /**
     * In ExoSourceCacher the other members read what this sets, so init must be called first.
     */
    fun init(id: String, source: SourceDescription, parameters: CachingParameters)

    fun setEventsListener(eventsListener: EventsListener)

    fun start()

    fun pause()

    /** Renews the offline licence of the cached content with [config]. */
    fun renew(config: DRMConfiguration?)

    /** Removes the cached files of this cacher. */
    fun removeFiles()

    /** Removes everything this cacher stored. */
    fun removeAll()

    /** Total size in bytes, -1 when unknown. */
    val bytes: Double

    /** Total duration in seconds, -1 when unknown. */
    val duration: Double

    val bytesCached: Double

    val secondsCached: Double

    /** The cached fraction, from 0 to 1. */
    val percentageCached: Double

    val cached: TimeRanges
}
