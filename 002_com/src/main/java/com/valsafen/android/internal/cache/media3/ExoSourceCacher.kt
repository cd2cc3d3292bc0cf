/*
 * Caches one source for offline play with media3's downloader and reports through the task's
 * events listener. init records the task and creates a lazy prepare job. start awaits that job,
 * fetches an offline licence when the source has a DRM configuration, then adds the download to
 * the shared ExoDownloadManager and launches a polling job that copies its progress into the size
 * properties. pause and removeFiles cancel those jobs and stop or delete the download by task id,
 * which is also the download request id. All work runs on one main-thread coroutine scope whose
 * context also holds a CachingExceptionHandler built from this cacher.
 */
package com.valsafen.android.internal.cache.media3

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.extractor.mp4.PsshAtomUtil
import com.valsafen.android.api.cache.CacheStorageType
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.cache.CacheAmount
import com.valsafen.android.internal.cache.DrmOfflineStorage
import com.valsafen.android.internal.cache.SourceCacher
import com.valsafen.android.internal.cache.SourceCacherFactory
import com.valsafen.android.internal.drm.DrmSessionManagerBuilder
import com.valsafen.android.internal.drm.WidevinePsshHeader
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.timerange.TimeRangeImpl
import com.valsafen.android.internal.timerange.TimeRangesImpl
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Caches a source with media3's downloader: the source is prepared once ([prepareJob]), its
 * offline licence is fetched first when it has a DRM configuration, then the download runs in
 * [ExoDownloadManager] while [updateProgressLoop] reports its progress until the task's amount is
 * cached.
 */
class ExoSourceCacher(private val context: Context, network: DefaultNetwork) : SourceCacher {

    /**
     * Accepts every source unless LEGACY storage is requested.
     */
    object Factory : SourceCacherFactory {
        override val contentPlayerType = ContentPlayerType.MEDIA3

        override fun canCacheSource(source: SourceDescription, parameters: CachingParameters): Boolean =
            parameters.storageType != CacheStorageType.LEGACY

        override fun createSourceCacher(context: Context, network: DefaultNetwork): SourceCacher =
            ExoSourceCacher(context, network)
    }

    private val downloads = ExoDownloadManager.getInstance(context, network)
    internal val drmSessionManagerProvider = DrmSessionManagerBuilder(context, network)
    internal var eventsListener: SourceCacher.EventsListener? = null
    /**
     * SupervisorJob keeps one failed child, such as a start job, from cancelling the others. Work
     * runs on the main thread unless it is moved to IO.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CachingExceptionHandler(this))
    /**
     * Lazy: init creates it, but prepare runs only when start first awaits it, and later starts
     * reuse the same request.
     */
    internal lateinit var prepareJob: Deferred<DownloadRequest>
    /**
     * Restored in init from stored task DRM data. start holds back the download while a protected
     * source has no key set id.
     */
    internal var offlineKeySetId: ByteArray? = null

    private lateinit var cacheId: String
    private lateinit var source: SourceDescription
    private lateinit var amount: CacheAmount
    private var drmFormat: Format? = null
    private var progressJob: Job? = null
    private var startJob: Job? = null

    /**
     * Stays -1 until the download reports a length or an estimate can be made.
     */
    override var bytes = -1.0
        private set
    /**
     * Set only for HLS manifests; for other manifests it stays -1.
     */
    override var duration = -1.0
        private set
    override var bytesCached = 0.0
        private set
    override var percentageCached = 0.0
        private set
    /**
     * Example: a duration of 120 s with 0.25 cached gives 30 s, and an unknown duration gives 0.
     */
    override val secondsCached: Double
        get() = if (duration > 0) duration * percentageCached else 0.0
    /**
     * Reported as one range starting at 0, so the example above gives [0, 30].
     */
    override val cached: TimeRanges
        get() = if (secondsCached > 0) TimeRangesImpl(listOf(TimeRangeImpl(0.0, secondsCached))) else TimeRangesImpl(emptyList())

    override fun init(id: String, source: SourceDescription, parameters: CachingParameters) {
        cacheId = id
        this.source = source
        amount = CacheAmount.parse(parameters.amount)
        // The storage may not exist, and only the task's first DRM entry is used to look up its
        // key set id.
        DrmOfflineStorage.getInstance()?.let { storage ->
            offlineKeySetId = storage.getTaskDrmData(id).firstOrNull()?.let { storage.getOfflineKeySetId(it) }
        }
        prepareJob = scope.async(start = CoroutineStart.LAZY) { prepare() }
    }

    private suspend fun prepare(): DownloadRequest {
        // Only the first entry of the source list is prepared and cached.
        val mediaItem = MediaItem.fromUri(source.sources.first().src)
        val helper = DownloadHelper.forMediaItem(context, mediaItem, DefaultRenderersFactory(context), downloads.dataSourceFactory)
        try {
            // The HLS duration is converted from microseconds, so 90_000_000 µs becomes 90.0 s.
            helper.prepareAsync()
            (helper.manifest as? HlsManifest)?.let { duration = it.mediaPlaylist.durationUs / 1_000_000.0 }
            // Formats of the first period are scanned, and the first one carrying DRM init data is
            // kept for licensing. If none carries it, drmFormat stays null and the source is
            // treated as unprotected.
            if (helper.periodCount > 0) {
                val groups = helper.getTrackGroups(0)
                drmFormat = (0 until groups.length).flatMap { g -> (0 until groups[g].length).map { groups[g].getFormat(it) } }
                    .firstOrNull { it.drmInitData != null }
            }
            // The request id is the task id, which the progress loop, pause and remove use to find
            // the download.
            return helper.getDownloadRequest(cacheId, null)
        } finally {
            // Released in finally, even when preparation throws.
            helper.release()
        }
    }

    override fun setEventsListener(eventsListener: SourceCacher.EventsListener) {
        this.eventsListener = eventsListener
    }

    override fun start() {
        // A repeated start cancels the earlier one, so only one of them adds the download.
        startJob?.cancel()
        startJob = scope.launch {
            val request = prepareJob.await()
            // For DRM sources the licence is fetched before downloading. If the source has a
            // protected format and still no key set id afterwards, the download is never added.
            source.sources.first().drm?.let { drm ->
                cacheLicenseCoroutine(false, drm)
                if (drmFormat != null && offlineKeySetId == null) return@launch
            }
            // STOP_REASON_NONE also clears the stop reason left by an earlier pause, and
            // resumeDownloads lifts a manager-wide pause.
            downloads.manager.addDownload(request, Download.STOP_REASON_NONE)
            downloads.manager.resumeDownloads()
            eventsListener?.notifyStateChange(CachingTaskStatus.LOADING)
            // Launched on the scope, not inside startJob, so pause has to cancel it separately.
            progressJob = scope.launch(block = UpdateProgressJob(this@ExoSourceCacher))
        }
    }

    override fun pause() {
        startJob?.cancel()
        progressJob?.cancel()
        // A non-zero stop reason stops only this download and keeps it, so a later start resumes
        // from what is already cached.
        downloads.manager.setStopReason(cacheId, STOP_REASON_PAUSED)
        eventsListener?.notifyStateChange(CachingTaskStatus.IDLE)
    }

    override fun renew(config: DRMConfiguration?) {
        // The configuration passed in takes precedence over the source's own; with neither,
        // nothing is renewed.
        val drm = config ?: source.sources.first().drm ?: return
        scope.launch { cacheLicenseCoroutine(true, drm) }
    }

    override fun removeFiles() {
        progressJob?.cancel()
        downloads.manager.removeDownload(cacheId)
        eventsListener?.let { scope.launch(block = EvictedStatusNotifier(it)) }
    }

    override fun removeAll() {
        removeFiles()
    }

    /** Reads the download's progress until it ends, fails or holds the task's amount. */
    internal suspend fun updateProgressLoop() {
        while (true) {
            // A finished download leaves the manager's current list for its index; one just added
            // is in neither until the manager's thread takes it.
            val download = downloads.manager.currentDownloads.firstOrNull { it.request.id == cacheId }
                ?: withContext(Dispatchers.IO) { downloads.downloadIndex.getDownload(cacheId) }
            // The download is null until the manager takes one that was just added; in that case
            // the loop only waits.
            if (download != null) {
                bytesCached = download.bytesDownloaded.toDouble()
                // Example: 42.5 percent gives 0.425. An unset, negative percentage is clamped to
                // 0, and a completed download counts as 1.
                percentageCached = if (download.state == Download.STATE_COMPLETED) 1.0 else maxOf(download.percentDownloaded, 0f) / 100.0
                // Without a content length, the size is estimated from the fraction: 30 MB cached
                // at 0.25 gives 120 MB.
                bytes = when {
                    download.contentLength != C.LENGTH_UNSET.toLong() -> download.contentLength.toDouble()
                    percentageCached > 0 -> bytesCached / percentageCached
                    else -> -1.0
                }
                eventsListener?.notifyProgress()
                if (download.state == Download.STATE_FAILED) {
                    eventsListener?.notifyFinalError(IOException("The download of the source failed."))
                    return
                }
                // A partial amount from the parameters can end the task early. The download is
                // then stopped with the pause reason, yet the task still reports DONE.
                if (download.state == Download.STATE_COMPLETED || amount.isComplete(this)) {
                    if (download.state != Download.STATE_COMPLETED) downloads.manager.setStopReason(cacheId, STOP_REASON_PAUSED)
                    eventsListener?.notifyStateChange(CachingTaskStatus.DONE)
                    return
                }
            }
            // Polls every 500 ms, including while the download is not found yet.
            delay(PROGRESS_INTERVAL_MS)
        }
    }

    /** Fetches the offline licence of the prepared source and reports its key ids. */
    internal suspend fun cacheLicenseInternal(drmConfiguration: DRMConfiguration, isLicenseRenewal: Boolean) {
        // Without a listener or a protected format, nothing is fetched and no licence events are
        // sent.
        val listener = eventsListener ?: return
        val format = drmFormat ?: return
        listener.notifyOfflineLicenseStart()
        try {
            val keySetId = withContext(Dispatchers.IO) { KeySetIdFetcher(this@ExoSourceCacher, drmConfiguration, format).invoke(this) }
            offlineKeySetId = keySetId
            val keyIds = keyIds(format)
            // Sessions are saved only when a key set id came back.
            if (keySetId != null) DrmOfflineStorage.getInstance()?.saveSessions(keyIds, keySetId, null)
            KeyIdsLicenseEventNotifier(listener, keyIds, isLicenseRenewal).invoke(scope)
        } catch (e: DrmSession.DrmSessionException) {
            // Only DRM session failures are reported as licence errors; other exceptions propagate
            // after the finally block.
            LicenseCreationErrorNotifier(listener, e, isLicenseRenewal).invoke(scope)
        } finally {
            // The finish event is sent after both success and DRM failure.
            LicenseCreatedNotifier(listener).invoke(scope)
        }
    }

    /** The key ids that the Widevine header of [format] names. */
    private fun keyIds(format: Format): List<UUID> {
        val drmInitData = format.drmInitData ?: return emptyList()
        val data = (0 until drmInitData.schemeDataCount).map { drmInitData.get(it) }
            .firstOrNull { it.matches(C.WIDEVINE_UUID) }?.data ?: return emptyList()
        // Only the Widevine scheme data is read. When it is not a full PSSH atom, parsing returns
        // null and the raw data is decoded as the header.
        val header = PsshAtomUtil.parseSchemeSpecificData(data, C.WIDEVINE_UUID) ?: data
        return WidevinePsshHeader.decodeFromByteArray(header).keyIds.map {
            // The bytes of each key id are read as two big-endian longs, and the first becomes the
            // most significant half of the UUID.
            ByteBuffer.wrap(it).run { UUID(long, long) }
        }
    }

    private companion object {
        /**
         * Any non-zero stop reason halts a media3 download; this value marks the cacher's own
         * pauses.
         */
        const val STOP_REASON_PAUSED = 1
        const val PROGRESS_INTERVAL_MS = 500L
    }
}

/** Releases a stored offline licence; one the licence server no longer knows is only dropped. */
internal fun releaseOrRemoveLicense(helper: OfflineLicenseHelper, keySetId: ByteArray) {
    // A DrmSessionException is swallowed, so the call returns normally whether or not the server
    // still held the licence.
    try {
        helper.releaseLicense(keySetId)
    } catch (e: DrmSession.DrmSessionException) {
        // the licence is gone already
    }
}
