/*
 * Packs several unrelated roles into one class, selected by the constructor used: broadcasting SDK
 * status, collecting keys into a flag set, writing JSON text, handling menu callbacks, computing
 * nested scroll offsets and sanitizing video states. Each role keeps its working object in target
 * and casts it on use, so calling a method from another role's instance fails that cast. The
 * single flag field is reused with a different meaning per role, such as a reentry guard, a built
 * marker, an enable gate or a status value.
 */
package app.compat

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import androidx.appcompat.widget.ActionMenuView
import androidx.media3.common.FlagSet
import com.ralvonex.ballylive.TvApp
import app.receivers.IxleLorReceiver
import logging.Logger
import app.video.VideoState
import app.screen.sync.ConditionCheck as VideoSanitizer
import app.screen.sync.MetricsImpl
import com.bumptech.glide.load.engine.Resource
import config.ConfigDb
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import androidx.appcompat.view.menu.MenuBuilder
import app.config2.ConfigManager2 as ConfigManager
import androidx.media3.common.util.Assertions as ListUtils
import app.config3.SdkHolder
import org.json.JSONObject

// Shared holder whose behaviour depends on [kind]: SDK broadcasts, flag-set building,
// JSON writing, menu callbacks, nested scroll handling and video state sanitizing.
class TaggedHolder : OffsetProvider, VideoSanitizer, MenuCallback {
    /**
     * Used only to pick the default target in the one-argument constructor and to change toString
     * for kind 4.
     */
    val kind: Int

    var target: Any? = null

    /**
     * Read or written by most methods, each with its own meaning, so its value carries no shared
     * sense across roles.
     */
    var flag: Boolean

    constructor(kind: Int, target: Any?, flag: Boolean) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    /**
     * Leaves target null and flag false.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, false) {}

    /**
     * Stores the target and starts flag true.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, true) {}

    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // The array is the one markKey fills and build reads; every other kind gets a
            // main-looper Handler for dispatchOrRun.
            8 -> SparseBooleanArray()
            else -> Handler(Looper.getMainLooper(), MessageCallback())
        },
        false
    ) {}

    /**
     * Kind 2 keeps the app as target, which broadcastNetworkStatus later casts to TvApp.
     */
    constructor(app: TvApp) : this(2, app, false) {
        Logger.debug(
            "Kb.H",
            "In init"
        )
        AppContextHolder.appContext = app
        Logger.debug(
            "VZBSDK_NetworkManager",
            "NetworkManager initialized and registered for connectivity updates"
        )
        app.registerReceiver(
            IxleLorReceiver(this, 1),
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    /**
     * Kind 3 keeps the Application as target for broadcastConfigStatus and listens for network
     * status broadcasts.
     */
    constructor(application: Application) : this(3, application, false) {
        val ixleLorReceiver = IxleLorReceiver(this, 3)
        val configManager: ConfigManager = ConfigManager.getInstance()
        Logger.debug(
            "c",
            "Initializing config manager in mode = PRODUCTION"
        )
        // Set before the initialised check, so it is written on every construction.
        SdkHolder.configEnv = 1
        if (!configManager.initialised) {
            Logger.debug("Kb.H", "In init")
            AppContextHolder.appContext = application
            // An existing config is kept; one is created only when none is set.
            if (configManager.config == null) {
                configManager.config = ConfigDb(27)
            }
            ConfigDb.appId = "YOUR_BELSARIO_APP_ID"
            ConfigDb.appContext = application
        }
        Logger.debug(
            "VZBSDK_ConfigHandler",
            "ConfigManager initialized and registered for network status updates"
        )
        // Registered on the in-process broadcaster, so only local sends such as
        // broadcastNetworkStatus reach this receiver.
        LocalBroadcaster.getInstance(application)
            .registerReceiver(ixleLorReceiver, IntentFilter("tv.belsario.NETWORK_STATUS_NOTIFICATION"))
    }

    constructor(flag: Boolean, ref: String) : this(7, ref, flag) {}

    constructor(presenter: MenuPresenter) : this(10, presenter, false) {}

    /**
     * Normalizes the status of [f] against the previously seen video held in [target].
     * Returns false when the update has to be dropped.
     */
    override fun test(
        f: VideoState?,
        isCdnV1: Boolean,
        isValid: Boolean
    ): Boolean {
        Logger.debug("v", "BEFORE sanitizing video = $f")
        val status = f!!.state
        // The stored previous video; when it is null, only the status rules below run and nothing
        // is updated.
        val existingVideo = target as VideoState?
        if ((status == 8 || status == 9) && existingVideo?.state == 10
        ) {
            // Incoming status 8 or 9 after a stored 10 is rejected.
            Logger.debug("v", "AFTER sanitizing video = DROPPED")
            return false
        }
        // Once the stored video is in 7, 8 or 9, every update becomes 11 and the stored video is
        // left unchanged.
        if (existingVideo != null &&
            (existingVideo.state == 8
                    || existingVideo.state == 9
                    || existingVideo.state == 7)
        ) {
            f.state = 11
            Logger.debug("v", "AFTER sanitizing video = $f")
            return true
        }
        // Status 8 goes to the stored video without any of the rewrites below.
        if (status == 8) {
            existingVideo?.update(f)
            Logger.debug("v", "AFTER sanitizing video = $f")
            return true
        }
        // The rewrites run in order, and each sees the previous one's result. A 10 with isCdnV1
        // false becomes 2 and sets flag. With isCdnV1 true, it becomes 2 and then 4, so flag stays
        // unchanged.
        if (status == 10) {
            f.state = 2
        }
        if (isCdnV1 && 4 != f.state) {
            f.state = 4
        }
        // Maps 6 to 1 only until some update has reached state 2. After that, 6 passes through.
        if (!isCdnV1 && 6 == f.state && !flag) {
            f.state = 1
        }
        if (!isCdnV1 && 3 == f.state) {
            f.state = 5
        }
        if (2 == f.state) {
            flag = true
        }
        // Invalid updates keep their state but have position and duration zeroed before being
        // stored.
        if (!isValid) {
            f.position = 0
            f.positionMs = 0L
            f.duration = 0
            f.durationMs = 0L
        }
        Logger.debug("v", "AFTER sanitizing video = $f")
        existingVideo?.update(f)
        return true
    }

    override fun closeMenu(menuBuilder: MenuBuilder, mode: Boolean) {
        // Blocks reentry: a nested close triggered by dismissing popups or by the panel callback
        // returns at once.
        if (this.flag) {
            return
        }
        this.flag = true
        val menuPresenter = this.target as MenuPresenter
        val actionMenuView: ActionMenuView? = menuPresenter.decorToolbar.toolbar.menuView
        if (actionMenuView != null) {
            actionMenuView.dismissPopupMenus()
        }
        menuPresenter.windowCallback.onPanelClosed(108, menuBuilder)
        // Cleared so the next close runs normally.
        this.flag = false
    }

    fun broadcastConfigStatus(successful: Boolean) {
        // Sends nothing when no target is set.
        val app = this.target as Application?
        if (app != null) {
            Logger.debug(
                "VZBSDK_ConfigHandler",
                "broadcast config status $successful"
            )
            val intent = Intent("tv.belsario.CONFIG_STATUS_NOTIFICATION")
            intent.putExtra("tv.belsario.EXTRA.CONFIG_STATUS", successful)
            LocalBroadcaster.getInstance(app).sendBroadcast(intent)
        }
    }

    fun broadcastNetworkStatus() {
        // Sends the current flag as the network status value.
        val app = this.target as TvApp?
        if (app != null) {
            Logger.debug(
                "VZBSDK_NetworkManager",
                "Broadcast network status " + this.flag
            )
            val intent = Intent("tv.belsario.NETWORK_STATUS_NOTIFICATION")
            intent.putExtra("tv.belsario.EXTRA.NETWORK_STATUS", this.flag)
            LocalBroadcaster.getInstance(app).sendBroadcast(intent)
        }
    }

    fun markKey(key: Int) {
        // Throws IllegalStateException once build has marked the set as built.
        ListUtils.checkState(!this.flag)
        (this.target as SparseBooleanArray).append(key, true)
    }

    fun onStart() {}

    /**
     * Returns zero when flag is false. Otherwise, if the source is not flinging, the fling
     * consumes part of the duration and the remainder is returned. For example, 10 with 4 consumed
     * gives 6. While a fling is running, the full duration comes back.
     */
    override suspend fun awaitOffset(consumed: Long, duration: Long): Duration {
        var result = 0L
        if (this.flag) {
            val offsetSource: OffsetSource = target as OffsetSource
            if (!offsetSource.isFlinging) {
                result = offsetSource.fling(
                    duration
                ).packedValue
            }
            result = Duration.minus(duration, result)
        }
        return Duration(result)
    }

    fun onStop() {}

    fun addDefaultAttributes2(attributes: JSONObject?) {
        // Here flag marks readiness; until it is set, attributes are dropped with a warning.
        if (!this.flag) {
            Logger.warn(
                "BelsarioMetrics",
                "[NOT_INITIALIZED] Call init(isRemote: Boolean, context: Context) before calling addDefaultAttributes(attributes: JSONObject)"
            )
            return
        }
        val impl: MetricsImpl = target as MetricsImpl?
            ?: throw UninitializedPropertyAccessException("lateinit property metricsImpl has not been initialized")
        val keys = attributes!!.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A failing key is logged, and the remaining keys are still copied.
            try {
                (impl.defaultAttributes as JSONObject).put(
                    key,
                    attributes.opt(key)
                )
            } catch (e: Exception) {
                Logger.log(
                    "BaseMetricsImpl",
                    "Error prefixing default attribute keys",
                    5,
                    e
                )
            }
        }
    }

    fun build(): FlagSet {
        // Can run only once: it sets flag, so later build or markKey calls throw. Keys are added
        // in ascending key order, and stored values are ignored.
        ListUtils.checkState(!this.flag)
        this.flag = true
        return FlagSet.Builder().apply { (this@TaggedHolder.target as SparseBooleanArray).let { keys -> for (i in 0 until keys.size()) add(keys.keyAt(i)) } }.build()
    }

    override fun computeOffset(source: Int, consumed: Long, available: Long): Long {
        var raw: Float
        // Returns zero unless flag is set and the scroll state is idle. The consumed and source
        // arguments are not used.
        if (this.flag) {
            val offsetSource: OffsetSource = target as OffsetSource
            if (!offsetSource.scrollState.isScrolling()) {
                raw = offsetSource.toAxis(
                    available
                )
                // Reversed before consuming so the scroll state sees its own direction, then
                // reversed back so the result is in the caller's direction.
                raw = offsetSource.reverseIfNeeded(raw)
                raw = offsetSource.scrollState.consume(raw)
                raw = offsetSource.reverseIfNeeded(raw)
                return offsetSource.toOffset(raw)
            }
        }
        return 0L
    }

    fun release() {
        this.flag = false
    }

    // Runs the task right away unless already running one or asked to post; otherwise posts it to the handler.
    @Synchronized
    fun dispatchOrRun(
        task: Resource<*>?,
        forcePost: Boolean
    ) {
        // Posts with message code 1 when a task is already running inline, so a task that
        // dispatches again from recycle is queued instead of nested, or when forcePost is set.
        if (this.flag || forcePost) {
            (this.target as Handler).obtainMessage(
                1,
                task
            ).sendToTarget()
            return
        }
        this.flag = true
        // On the inline path the task must be non-null.
        task!!.recycle()
        this.flag = false
    }

    /**
     * Forwards to the window callback and always reports the menu as handled.
     */
    override fun onMenuOpened(menuBuilder: MenuBuilder): Boolean {
        val menuPresenter: MenuPresenter = target as MenuPresenter
        menuPresenter.windowCallback.onMenuOpened(108, menuBuilder)
        return true
    }

    override fun toString(): String {
        when (this.kind) {
            // Only kind 4 overrides toString: "FALL_THROUGH" when flag is set, else the target's
            // text.
            4 -> if (this.flag) {
                return "FALL_THROUGH"
            } else {
                return this.target.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Integral values are written as decimal text; byte, short and int widen to long first, so the
     * text is the same.
     */
    fun writeByte(b: Byte) {
        (this.target as JsonBuffer).append(b.toLong().toString())
    }

    fun writeChar(c: Char) {
        val buffer = this.target as JsonBuffer
        // Grows the buffer for one char before writing at size, then advances size.
        buffer.ensureCapacity(buffer.size, 1)
        (buffer.array as CharArray)[buffer.size++] = c
    }

    fun writeInt(i: Int) {
        (this.target as JsonBuffer).append(i.toLong().toString())
    }

    fun writeLong(l: Long) {
        (this.target as JsonBuffer).append(l.toString())
    }

    fun writeRaw(str: String) {
        (this.target as JsonBuffer).append(str)
    }

    fun writeShort(s: Short) {
        (this.target as JsonBuffer).append(s.toLong().toString())
    }

    /**
     * Reserves room for the string plus two delimiters (char 34) and copies the whole string at
     * once. It then scans for the first char the marker table flags. With none, for example "ab"
     * at size s, the text goes to s+1..s+2, the closing delimiter to s+3, and size becomes s+4.
     */
    fun writeEscapedString(str: String) {
        val buffer: JsonBuffer =
            target as JsonBuffer
        val len: Int = str.length
        buffer.ensureCapacity(buffer.size, len + 2)
        val dest: CharArray = buffer.array as CharArray
        val b: Int = buffer.size
        val cur: Int = b + 1
        dest[b] = 34.toChar()
        str.toCharArray(dest, cur, 0, len)
        val limit: Int = cur + len
        var idx: Int = cur
        while (idx < limit) {
            val c: Char = dest[idx]
            val code: Int = c.code
            // Chars past the table's end, or with marker 0, need no escaping.
            if (code >= JsonEscapes.markers.size || JsonEscapes.markers[code].toInt() == 0) {
                idx++
                continue
            }
            // Found a char requiring escaping: write the rest of the string escaped
            var runStart: Int = idx
            val strLen: Int = str.length
            // Maps the buffer position back to the string index, so writing restarts at the first
            // flagged char and overwrites the optimistic copy from there.
            var srcIndex: Int = idx - cur
            while (srcIndex < strLen) {
                // Two slots per char cover the longest fixed-width output; marker 1 replacements
                // reserve their own length below.
                buffer.ensureCapacity(runStart, 2)
                val ch: Char = str[srcIndex]
                val codePt: Int = ch.code
                if (codePt >= JsonEscapes.markers.size) {
                    (buffer.array as CharArray)[runStart++] = ch
                    srcIndex++
                    continue
                }
                val marker: Byte = JsonEscapes.markers[codePt]
                if (marker.toInt() == 0) {
                    (buffer.array as CharArray)[runStart++] = ch
                    srcIndex++
                    continue
                }
                // Marker 1 takes its output from the replacement table.
                if (marker.toInt() == 1) {
                    val replacement: String = JsonEscapes.replacements[codePt]!!
                    val repLen: Int = replacement.length
                    buffer.ensureCapacity(runStart, repLen)
                    replacement.toCharArray(buffer.array as CharArray, runStart, 0, repLen)
                    runStart += repLen
                    buffer.size = runStart
                    srcIndex++
                    continue
                }
                // Any other marker is written as char 92 followed by the marker value as a char.
                val escaped: CharArray = buffer.array as CharArray
                escaped[runStart] = 92.toChar()
                escaped[runStart + 1] = marker.toInt().toChar()
                runStart += 2
                buffer.size = runStart
                srcIndex++
            }
            // The closing delimiter follows the rewritten text, and size ends just past it.
            buffer.ensureCapacity(runStart, 1)
            (buffer.array as CharArray)[runStart] = 34.toChar()
            buffer.size = runStart + 1
            return
        }
        dest[limit] = 34.toChar()
        buffer.size = limit + 1
    }
}
