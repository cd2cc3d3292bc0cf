/*
 * Base for source cachers of the old storage format, which can still be initialised, listed and
 * deleted but not started. Starting throws IllegalStateException, while renew and pause do
 * nothing. Totals are fixed at -1, cached amounts at 0, and cached ranges are empty. Subclasses
 * supply removeFiles, which removeAll delegates to.
 */
package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.timerange.TimeRangesImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class LegacySourceCacher : SourceCacher {
    /**
     * Set by init; reading it before init throws because it is lateinit.
     */
    protected lateinit var cacheId: String
        private set
    protected var source: SourceDescription? = null
        private set
    private var eventsListener: SourceCacher.EventsListener? = null
    protected val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters) {
        this.cacheId = id
        this.source = source
    }

    override fun renew(config: DRMConfiguration?) {
        // no-op
    }

    override fun start() {
        throw IllegalStateException("The legacy cache storage is no longer supported.")
    }

    override fun pause() {
        // no-op
    }

    override fun removeAll() {
        removeFiles()
    }

    abstract override fun removeFiles()

    override val bytes: Double
        get() = -1.0
    override val duration: Double
        get() = -1.0
    override val bytesCached: Double
        get() = 0.0
    override val secondsCached: Double
        get() = 0.0
    override val percentageCached: Double
        get() = 0.0
    override val cached: TimeRanges
        get() = TimeRangesImpl.empty()

    override fun setEventsListener(eventsListener: SourceCacher.EventsListener) {
        this.eventsListener = eventsListener
    }

    /**
     * Runs the callback on the main dispatcher if a listener has been set, and drops it silently
     * otherwise.
     */
    protected fun notify(block: (SourceCacher.EventsListener) -> Unit) {
        val listener = eventsListener
        if (listener != null) {
            scope.launch(Dispatchers.Main) {
                block(listener)
            }
        }
    }
}
