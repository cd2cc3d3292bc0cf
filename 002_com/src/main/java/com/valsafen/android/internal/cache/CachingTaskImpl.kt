/*
 * Exposes a SourceCacher as a public caching task. Cacher callbacks are copied into the shared
 * progress state, forwarded to the Listener as CachingTask2 snapshots, and dispatched as task
 * events. start and pause pass the id to CacheService, while startInternal and pauseInternal drive
 * the cacher directly. Removal is two-phase: remove sets removing, pauses a loading task, and
 * removeTask runs once the cacher reports IDLE or an error. DRM key ids gathered between the start
 * and finish license-creation callbacks are saved to DrmOfflineStorage under the task id.
 */
package com.valsafen.android.internal.cache

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.valsafen.android.api.cache.CachingParameters
import com.valsafen.android.api.cache.CachingTask
import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.cache.CachingTaskLicense
import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.cache.media3.ExoSourceCacher
import com.valsafen.android.internal.cache.model.CachingTask2
import com.valsafen.android.internal.env.AppEnvironment
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.cache.task.CachingTaskErrorEvent
import com.valsafen.android.internal.event.cache.task.CachingTaskProgressUpdateEvent
import com.valsafen.android.internal.event.cache.task.CachingTaskStatusEvent
import com.valsafen.android.internal.network.DefaultNetwork
import com.valsafen.android.internal.timerange.toInternal
import com.valsafen.android.internal.util.LogDispatcher
import java.util.Date
import java.util.UUID

/**
 * Registers itself as the cacher's events listener, so every progress, state and license callback
 * below comes from its own sourceCacher.
 */
class CachingTaskImpl(
  private val id: String,
  private val source: SourceDescription,
  private val parameters: CachingParameters,
  val progress: CachingTaskProgressState,
  applicationContext: Context,
  network: DefaultNetwork,
  sourceCacherRegistry: SourceCacherFactoryRegistry,) :
  BaseEventDispatcher<Any>(),
  CachingTask,
  SourceCacher.EventsListener {

  /**
   * onUpdateTask receives a fresh CachingTask2 built from the id (used twice), source, parameters
   * and the shared progress object. onRemoveTask is called at most once, since removeTask clears
   * the listener afterwards.
   */
  interface Listener {

    fun onRemoveTask(cachingTask: CachingTaskImpl)

    fun onUpdateTask(cachingTask: CachingTaskImpl, entry: CachingTask2)
  }

  private val sourceCacher: SourceCacher
  private var error: CachingTaskError? = null
  private val license: CachingTaskLicense
  /**
   * Both notification ids stay null until initializeNotificationIds runs, and
   * notificationIdsInitialized is true only when both are set.
   */
  private var progressNotificationId: Int? = null
  private var statusNotificationId: Int? = null

  private var listener: Listener? = null

  /**
   * removing means removal was requested but may still be waiting for IDLE; removed means
   * removeTask already ran, which makes it a no-op on repeat calls.
   */
  private var removing: Boolean = false
  private var removed: Boolean = false

  /**
   * Accumulates key ids across successive license events of one creation session. The list is
   * cleared when a session starts, finishes, fails, or the task is removed.
   */
  private val keyIds: MutableList<UUID> = mutableListOf()
  private var offlineSessionCreationStarted = false

  init {
    // Falls back to the Exo factory when the registry has no match for this source and these
    // parameters.
    val factory = sourceCacherRegistry.getFactory(source, parameters) ?: ExoSourceCacher.Factory
    val sourceCacherFactory = when {
      // A non-Exo factory is used only to build a legacy cacher that deletes its old files.
      // Caching itself then always uses the Exo factory, and the check throws
      // IllegalStateException if that cacher is not a LegacySourceCacher.
      factory != ExoSourceCacher.Factory -> {
        // factory is legacy - requires init+removeFiles
        factory.createSourceCacher(applicationContext, network).also {
          check(it is LegacySourceCacher)
          it.init(id, source, parameters)
          it.removeFiles()
        }
        ExoSourceCacher.Factory
      }

      else -> {
        factory
      }
    }
    sourceCacher = sourceCacherFactory.createSourceCacher(applicationContext, network)
    sourceCacher.init(id, source, parameters)
    sourceCacher.setEventsListener(this)
    license = CachingTaskLicenseImpl(this)

    // Expiry is checked only at construction and deletes the files, but it leaves the task, its
    // status and its listeners in place.
    if (parameters.expirationDate.before(Date())) {
      // the `expirationDate` of this `CachingTask` has passed, so its files are removed
      if (LogDispatcher.isTagEnabled("THEO_Cache")) {
        Log.i("THEO_Cache", "Caching task is expired, removing the files.")
        LogDispatcher.dispatchLog(
          Log.INFO,
          "THEO_Cache",
          "Caching task is expired, removing the files."
        )
      }
      sourceCacher.removeFiles()
    }
  }

  /**
   * Order matters here: files and DRM data are deleted before the listener is told, and the
   * listener is then dropped so that later callbacks do not reach it.
   */
  fun removeTask() {
    if (removed) return
    removed = true

    // remove all files
    sourceCacher.removeAll()

    // remove license
    DrmOfflineStorage.getInstance()?.let { offlineStorage ->
      offlineSessionCreationStarted = false
      keyIds.clear()
      offlineStorage.removeTaskDrmData(this.id)
    }

    // notify the listener
    listener?.onRemoveTask(this)
    listener = null
  }

  override fun getBytes(): Long {
    return progress.bytes
  }

  override fun getBytesCached(): Long {
    return progress.bytesCached
  }

  override fun getCached(): TimeRanges {
    return progress.cached
  }

  override fun getDuration(): Double {
    return progress.duration
  }

  override fun getError(): CachingTaskError? {
    return error
  }

  override fun getId(): String {
    return id
  }

  override fun getParameters(): CachingParameters {
    return parameters
  }

  override fun getPercentageCached(): Double {
    return progress.percentageCached
  }

  override fun getProgressNotificationId(): Int? {
    return progressNotificationId
  }

  override fun getSecondsCached(): Double {
    return progress.secondsCached
  }

  override fun getSource(): SourceDescription {
    return source
  }

  override fun getStatus(): CachingTaskStatus {
    return progress.status
  }

  override fun getStatusNotificationId(): Int? {
    return statusNotificationId
  }

  override fun license(): CachingTaskLicense {
    return license
  }

  fun notificationIdsInitialized(): Boolean {
    return statusNotificationId != null && progressNotificationId != null
  }

  fun initializeNotificationIds(statusNotificationId: Int, progressNotificationId: Int) {
    this.statusNotificationId = statusNotificationId
    this.progressNotificationId = progressNotificationId
  }

  /**
   * While a removal is pending, an error completes the removal instead of recording the error and
   * moving the status to ERROR.
   */
  override fun onError(error: CachingTaskError) {
    if (removing) {
      removeTask()
    } else {
      this.error = error
      onStateChange(CachingTaskStatus.ERROR)
      dispatchEvent(CachingTaskErrorEvent(Date(), error))
    }
  }

  override fun onFinishOfflineLicenseCreation() {
    if (LogDispatcher.isTagEnabled("THEO_Cache")) {
      LogDispatcher.dispatchLog(
        Log.VERBOSE,
        "THEO_Cache",
        "Caching task license creation finished."
      )
    }
    offlineSessionCreationStarted = false
    keyIds.clear()
  }

  override fun onOfflineLicenseEvent(
    keys: List<UUID>,
    error: CachingTaskError?,
    isLicenseRenewal: Boolean
  ) {
    if (error == null) {
      if (LogDispatcher.isTagEnabled("THEO_Cache")) {
        LogDispatcher.dispatchLog(
          Log.VERBOSE,
          "THEO_Cache",
          "Caching task license creation: OK"
        )
      }
      // Each successful event saves the whole accumulated list, not just the new keys, so the
      // stored data covers every key seen in this session.
      this.keyIds.addAll(keys)
      DrmOfflineStorage.getInstance()?.let { storage ->
        if (this.keyIds.isNotEmpty()) {
          storage.saveTaskDrmData(this.id, this.keyIds)
        }
      }
    } else {
      if (LogDispatcher.isTagEnabled("THEO_Cache")) {
        LogDispatcher.dispatchLog(
          Log.VERBOSE,
          "THEO_Cache",
          "Caching task license creation Error: ${error.description}"
        )
      }
      this.keyIds.clear()
      offlineSessionCreationStarted = false
      // The failure path pauses caching, deletes files only for a first-time license, and then
      // reports through onError, which may finish a pending removal.
      sourceCacher.pause()
      if (!isLicenseRenewal) { // we do not want to remove files in case of renewal
        sourceCacher.removeFiles()
      }
      onError(error)
    }
  }

  override fun onProgress() {
    progress.duration = sourceCacher.duration
    // The cacher's byte counts are converted with toLong, and the listener is notified before the
    // progress event is dispatched.
    progress.bytes = sourceCacher.bytes.toLong()
    progress.bytesCached = sourceCacher.bytesCached.toLong()
    progress.setCached(sourceCacher.cached.toInternal())
    progress.secondsCached = sourceCacher.secondsCached
    progress.percentageCached = sourceCacher.percentageCached

    listener?.onUpdateTask(this, CachingTask2(id, id, source, parameters, progress))

    dispatchEvent(CachingTaskProgressUpdateEvent(Date(), progress))
  }

  override fun onStartOfflineLicenseCreation() {
    if (LogDispatcher.isTagEnabled("THEO_Cache")) {
      LogDispatcher.dispatchLog(
        Log.VERBOSE,
        "THEO_Cache",
        "Caching task license creation started."
      )
    }
    offlineSessionCreationStarted = true
    keyIds.clear()
  }


  /**
   * A status equal to the current one produces no update and no event.
   */
  override fun onStateChange(status: CachingTaskStatus) {
    // while removing, the task is removed once it becomes idle
    if (removing && status == CachingTaskStatus.IDLE) {
      removeTask()
    } else if (progress.status != status) {
      progress.status = status

      listener?.onUpdateTask(this, CachingTask2(id, id, source, parameters, progress))

      // Status events use dispatchEventSync, while progress and error events go through
      // dispatchEvent. After an EVICTED event is dispatched, every event listener is removed.
      dispatchEventSync(CachingTaskStatusEvent(Date(), status))
      if (status == CachingTaskStatus.EVICTED) {
        removeAllEventListeners()
      }
    }
  }

  override fun pause() {
    CacheService.pauseCaching(AppEnvironment.getSingleTon().context, id)
  }

  fun pauseInternal() {
    sourceCacher.pause()
  }

  override fun remove() {
    if (removing) {
      return
    }
    removing = true

    // Removing a loading task only pauses it; removeTask then runs from onStateChange when IDLE
    // arrives, or from onError.
    if (progress.status == CachingTaskStatus.LOADING) {
      // pause first; the task is removed once it becomes idle
      pause()
    } else {
      removeTask()
    }
  }

  fun renew(drmConfiguration: DRMConfiguration?) {
    // This flag is set by onStartOfflineLicenseCreation and cleared on finish, on a license error,
    // or on removal, so a renew call made during a running session is dropped.
    if (offlineSessionCreationStarted) {
      // should not attempt renew again while it is running
      return
    }

    if (LogDispatcher.isTagEnabled("THEO_Cache")) {
      Log.i("THEO_Cache", "Renewing caching task license.")
      LogDispatcher.dispatchLog(
        Log.INFO,
        "THEO_Cache",
        "Renewing caching task license."
      )
    }

    sourceCacher.renew(drmConfiguration)
  }

  fun setListener(listener: Listener?) {
    this.listener = listener
  }

  override fun start() {
    // Clears any previous error first. If the API 34+ permission check fails, onError sets the
    // ERROR status and dispatches the error, and CacheService is not started.
    error = null

    // On API 34 and later, report an error when the data sync foreground service permission is missing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
      AppEnvironment.getSingleTon().context.checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC) ==
      PackageManager.PERMISSION_DENIED
    ) {
      onError(error = CachingTaskError(
        ErrorCode.CACHE_SOURCE_ERROR,
        "Missing `android.permission.FOREGROUND_SERVICE_DATA_SYNC` permission in the application AndroidManifest.xml"
      ))
    } else {
      CacheService.startCaching(AppEnvironment.getSingleTon().context, id)
    }
  }

  fun startInternal() {
    sourceCacher.start()
  }
}
