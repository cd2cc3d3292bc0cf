/*
 * Plays a HESP stream as a single-window source. On prepare, a Loader fetches and parses the
 * manifest. When that load completes, a coroutine creates a ServerClock on the IO dispatcher,
 * seeds a ServerLivePointTracker from the manifest and publishes the first timeline. A second
 * coroutine on the playback looper republishes the timeline every MANIFEST_REFRESH_INTERVAL once
 * both the manifest and the tracker exist. createPeriod hands the first presentation, the shared
 * loader, the clock and the tracker to HespMediaPeriod, so it depends on that timeline having been
 * published. Clock failures are stored and rethrown together with loader errors.
 */
package com.valsafen.android.internal.hesp

import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.Loader.LoadErrorAction
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.media3.extractor.text.SubtitleParser
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.player.media3.DataSpecMetadata
import com.valsafen.android.internal.player.media3.MetadataDataSource
import com.valsafen.android.internal.player.media3.TypedSourceBundle
import java.io.IOException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class is also the Loader callback for its own manifest load, so parse results and errors
 * come back into this instance on the looper that started the load.
 */
internal class HespMediaSource(
    private val manifestUri: Uri,
    private val mediaItem: MediaItem,
    private val dataSourceFactory: DataSource.Factory,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    private val drmSessionManager: DrmSessionManager,
) : BaseMediaSource(), Loader.Callback<ParsingLoadable<HespManifest>> {
    /**
     * Null until the first onLoadCompleted, and cleared again by releaseSourceInternal.
     */
    private var manifest : HespManifest? = null

    /**
     * Assigned only after the server clock has been created, so a non-null value means the clock
     * exists and the refresh loop may publish.
     */
    private var latencyCalculator : ServerLivePointTracker? = null

    /**
     * Bound to the playback looper in prepareSourceInternal; cancelling it stops both the refresh
     * loop and any pending clock creation.
     */
    private var scope : CoroutineScope? = null

    /**
     * Set when ServerClock.create fails, and surfaced through maybeThrowSourceInfoRefreshError.
     */
    private var clockError : IOException? = null

    private var loader: Loader? = null

    /**
     * Has no period id and reports the manifest load events for the source as a whole.
     */
    private val eventDispatcher: EventDispatcher = createEventDispatcher(null)

    override fun getMediaItem(): MediaItem {
        return mediaItem
    }

    /**
     * Returning null makes the player wait for the first refreshSourceInfo before it shows a
     * timeline.
     */
    override fun getInitialTimeline(): Timeline? {
        return null
    }

    private var mediaTransferListener: TransferListener? = null
    /**
     * Read during construction, so the media item must carry metadata extras or construction
     * throws.
     */
    private val typedSource: TypedSource = TypedSourceBundle.fromBundle(mediaItem.mediaMetadata.extras!!).typedSource
    private var clock: ServerClock? = null

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        // Coroutines run on a Handler for the calling looper, so the refresh loop and the
        // post-clock steps share the thread that handles prepare and Loader callbacks; only
        // ServerClock.create leaves it.
        scope = CoroutineScope(Util.createHandlerForCurrentLooper().asCoroutineDispatcher())
        this.mediaTransferListener = mediaTransferListener
        // The DRM manager needs the playback looper, so prepare must run on a thread that has a
        // Looper.
        drmSessionManager.setPlayer(
            /* playbackLooper= */ Looper.myLooper()!!, /* playerId= */ getPlayerId()
        )
        drmSessionManager.prepare()

        // A new Loader is built for each prepare and then shared with every HespMediaPeriod; it is
        // released and nulled on release.
        loader = Loader("HespMediaSource")

        //TODO we should ensure that the DRM sessions are loaded before we try to load the manifest

        val manifestDataSource = MetadataDataSource(
            dataSourceFactory.createDataSource(),
            DataSpecMetadata(C.DATA_TYPE_MANIFEST)
        )

        // The parser turns the bytes from the manifest-tagged data source into a HespManifest,
        // which becomes loadable.result.
        val manifestLoadable = ParsingLoadable(
            manifestDataSource,
            manifestUri,
            C.DATA_TYPE_MANIFEST,
            HespManifestParser()
        )

        if (loader!!.isLoading) {
            return
        }

        // The value is the policy's minimum retry count for manifest loads; maybeThrowError on the
        // loader only propagates an error after that many retries.
        val manifestLoadErrorHandlingPolicy =
            loadErrorHandlingPolicy.getMinimumLoadableRetryCount(manifestLoadable.type)
        loader!!.startLoading(
            manifestLoadable,
            this,
            manifestLoadErrorHandlingPolicy
        )

        // With a 1 second interval, the timeline is republished about once per second after the
        // first publish in onLoadCompleted, until the scope is cancelled.
        scope?.launch {
            while (isActive) {
                if (manifest != null && latencyCalculator != null) // We need to check whether these are initialised otherwise we crash.
                    refreshSourceInfo(HespSourceInfoRefresh(mediaItem, manifest!!, latencyCalculator!!))

                delay(HespConstants.MANIFEST_REFRESH_INTERVAL)
            }
        }

        // The empty onLoadStarted callback does not report anything, so this is where the start of
        // the manifest load is reported, with the track fields left unknown or unset.
        val loadingListener = eventDispatcher
        val startEvent = LoadEventInfo(manifestLoadable.dataSpec)
        loadingListener.loadStarted(
            startEvent,
            manifestLoadable.type,
            C.INDEX_UNSET,
            null,
            C.SELECTION_REASON_UNKNOWN,
            null,
            C.TIME_UNSET,
            C.TIME_UNSET,
            0
        )
    }

    /**
     * Uses manifest, clock, latencyCalculator and mediaTransferListener with !!, so the player
     * must not ask for a period before the clock coroutine has published a timeline. Each period
     * gets its own dispatchers keyed by its id.
     */
    override fun createPeriod(id: MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        val eventDispatcher = createEventDispatcher(id)
        val drmEventDispatcher = createDrmEventDispatcher(id)
        return HespMediaPeriod(
            (manifest!!.presentations[0] as HespPresentation),
            typedSource,
            loader!!,
            allocator,
            dataSourceFactory,
            drmSessionManager,
            drmEventDispatcher,
            loadErrorHandlingPolicy,
            eventDispatcher,
            clock!!,
            latencyCalculator!!,
            mediaTransferListener!!
        )
    }

    /**
     * Returning false makes the player build a new source rather than calling updateMediaItem.
     */
    override fun canUpdateMediaItem(mediaItem: MediaItem): Boolean {
        return false
    }

    override fun updateMediaItem(mediaItem: MediaItem) {

    }

    override fun isSingleWindow(): Boolean {
        return true
    }

    /**
     * The clock error is checked first, so it is thrown ahead of any loader error. The null check
     * covers calls made after release.
     */
    override fun maybeThrowSourceInfoRefreshError() {
        clockError?.let { throw it }
        if (loader != null)
            loader!!.maybeThrowError()
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        (mediaPeriod as HespMediaPeriod).release()
    }

    /**
     * The scope is cancelled before the loader is released, so no coroutine keeps running after
     * its inputs are gone. Clearing manifest and clockError means a later prepare starts without a
     * stale manifest or error.
     */
    override fun releaseSourceInternal() {
        scope?.cancel()
        loader?.release()
        loader = null
        manifest = null
        clockError = null
        drmSessionManager.release()
    }

    override fun onLoadStarted(loadable: ParsingLoadable<HespManifest>, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
    }

    override fun onLoadCompleted(
        loadable: ParsingLoadable<HespManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        // The loadable's task id serves both as the event id and as the key for concluding the
        // task with the policy.
        val policyRetryCount = loadable.loadTaskId
        val loadEventInfo = LoadEventInfo(
            policyRetryCount,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded()
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(policyRetryCount)
        eventDispatcher.loadCompleted(loadEventInfo, loadable.type)
        // The manifest is stored before the clock exists, so the refresh loop keeps skipping until
        // latencyCalculator is set below.
        manifest = loadable.result

        // The server clock is created off the calling thread; the rest runs once it exists.
        val timeServer = manifest!!.timeSource.url
        scope?.launch {
            // createPeriod relies on clock being non-null once the timeline has been published.
            clock = try {
                withContext(Dispatchers.IO) { ServerClock.create(timeServer) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Rethrown by maybeThrowSourceInfoRefreshError, as a failed manifest load would be.
                clockError = e as? IOException ?: IOException(e)
                return@launch
            }
            // The tracker is created only on success; on failure it stays unset and nothing is
            // published.
            latencyCalculator = ServerLivePointTracker()

            // The active presentation's current time is read as a number of seconds.
            val serverMediaTimeManifestReference = manifest!!.fullActivePresentation().currentTime.toNumber().toDuration(
                DurationUnit.SECONDS)


            // The local reference is the manifest creation time plus the clock's serverOffset. For
            // example, a creation time of 1,000,000 ms with a 250 ms offset gives 1,000,250 ms,
            // paired with the presentation's current time.
            latencyCalculator!!.setLocalAbsoluteTimeAndServerMediaTimeManifestReference(
                (clock!!.serverOffset + manifest!!.creationDateAsDate().time.toDuration(DurationUnit.MILLISECONDS)),
                serverMediaTimeManifestReference)

            // This is the first publish; after it, the refresh loop keeps republishing.
            refreshSourceInfo(HespSourceInfoRefresh(mediaItem, manifest!!, latencyCalculator!!))
        }
    }

    /**
     * Concludes the task with the policy and reports the cancellation with the track fields left
     * unknown or unset.
     */
    override fun onLoadCanceled(loadable: ParsingLoadable<HespManifest>, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded()
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        eventDispatcher.loadCanceled(
            loadEventInfo,
            loadable.type,
            C.INDEX_UNSET,
            null,
            C.SELECTION_REASON_UNKNOWN,
            null,
            C.TIME_UNSET,
            C.TIME_UNSET
        )
    }

    override fun onLoadError(
        loadable: ParsingLoadable<HespManifest>,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        cause: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val retryCount = loadable.loadTaskId
        val loadEventInfo = LoadEventInfo(
            retryCount,
            loadable.dataSpec,
            loadable.uri,
            loadable.responseHeaders,
            elapsedRealtimeMs,
            loadDurationMs,
            loadable.bytesLoaded()
        )
        val loadErrorInfo = LoadErrorInfo(
            loadEventInfo,
            MediaLoadData(loadable.type),
            cause,
            errorCount
        )
        // A delay of C.TIME_UNSET means the load gives up; any other value, such as 1000 ms,
        // schedules a retry after that delay without resetting the error count.
        val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(loadErrorInfo)
        val handleAction =
            if (retryDelayMs == C.TIME_UNSET) Loader.DONT_RETRY else Loader.createRetryAction(false, retryDelayMs)
        val wasRetried = !handleAction.isRetry
        eventDispatcher.loadError(loadEventInfo, loadable.type, cause, wasRetried)
        // The flag is true when the action does not retry, and only then is the task concluded
        // with the policy.
        if (wasRetried) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(retryCount)
        }
        return handleAction
    }

    /**
     * Builds a source from a MediaItem's local URI, using a DefaultLoadErrorHandlingPolicy unless
     * another policy is set.
     */
    internal class HespMediaSourceFactory(private val dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
        /**
         * Unless a provider is set, every item gets DRM_UNSUPPORTED.
         */
        private var drmSessionManagerProvider: DrmSessionManagerProvider = DrmSessionManagerProvider { DrmSessionManager.DRM_UNSUPPORTED }

        override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): HespMediaSourceFactory {
            this.drmSessionManagerProvider = drmSessionManagerProvider
            return this
        }

        override fun createMediaSource(mediaItem: MediaItem): MediaSource {
            // The media item must have a local configuration; its URI is used as the manifest URI.
            val manifestUri = mediaItem.localConfiguration!!.uri
            return HespMediaSource(
                manifestUri,
                mediaItem,
                dataSourceFactory,
                loadErrorHandlingPolicy,
                drmSessionManagerProvider[mediaItem]
            )
        }

        override fun getSupportedTypes(): IntArray {
            return intArrayOf(C.CONTENT_TYPE_OTHER)
        }

        /**
         * CMCD, subtitle and codec options are accepted but not stored; each of these setters
         * returns the same factory.
         */
        override fun setCmcdConfigurationFactory(factory: CmcdConfiguration.Factory): MediaSource.Factory {
            return this;
        }

        override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): MediaSource.Factory {
            return this;
        }

        override fun experimentalParseSubtitlesDuringExtraction(parseSubtitlesDuringExtraction: Boolean): MediaSource.Factory {
            return this;
        }

        override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): MediaSource.Factory {
            return this;
        }

        override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): HespMediaSourceFactory {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
            return this
        }
    }
}
