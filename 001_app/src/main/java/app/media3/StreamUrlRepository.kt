/*
 * Bundles many unrelated small roles behind one class: the kind code picks the role, and the
 * untyped owner and state slots hold that role's collaborators or data, set by the matching
 * constructor. Roles include forwarding session callbacks, parsing WebVTT text with its ::cue
 * style blocks into a cue list, and searching a peeked window of a stream for a timestamp. Others
 * run HTTP requests with one retry, queue DRM sessions for provisioning, assign ids to strings,
 * encode event records and rebuild qualified class names from a name table. Every method casts
 * owner and state to its role's types, so each must run only on an instance of the matching kind.
 * Several roles keep state between calls: item swaps the animation state and the job it launches,
 * provisionRequired and onProvisionError share the session set and the provisioning slot, and
 * parse, encode and searchForTimestamp reuse buffers built once per instance.
 */
package app.media3

import actions.CancelAction
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.Choreographer
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.copy
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.Density
import androidx.media3.common.ParserException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import api.StreamApi
import atomic.AtomicFlag
import attempts.RetryReason
import bitmap.BitmapFileEncoder
import bitmap.BitmapHolder
import bits.StartCodes
import cache.CacheKeyProvider
import collect.ImmutableList
import cues.CueEmitter
import data.AuthRepositoryImpl
import deserialization.NameLookup
import domain.AuthRepository
import drm.KeySession
import drm.ProvisionTask
import drm.ResponseData
import encoding.EncodeOptions
import image.cache.FileEncoder
import events.EventRecord
import extractor.InputSource
import extractor.SeekResult
import extractor.TimestampSearcher
import gesture.GestureThresholds
import gesture.SettleAnimation
import http.HttpCall
import http.RawResponse
import http.ResponseCallback
import ime.ImeConfig
import input.TextInputHost
import jobs.JobRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lists.ItemList
import logging.LoggerCalls
import logs.SdkLog
import mapper.StreamMapper
import media.Assertions
import media.ByteReader
import media.ColorParser
import media.MediaLog
import media.MediaUtil
import media.Sink
import media.TimestampMapper
import metadata.NameTable
import metadata.StringPool
import app.model.Authenticated
import models.ModelMapper
import monitor.ViewLogMessage
import mpeg.ScrReader
import names.Name
import netutil.NetworkUtils
import network.ClientFailure
import network.ConnectionFailure
import network.HeaderEntry
import network.NetLog
import network.RequestFailure
import network.ServerFailure
import org.json.JSONObject
import playback.PlaybackEvent
import pool.BitmapStore
import prefs.PreferenceStore
import resource.Holder
import rest.ApiCallback
import rest.ApiResponse
import rest.Errors
import rest.PendingCall
import room.SqlQuery
import sampling.RateSampler
import app.screen.sync.ProxyExtension
import session.SessionListener
import signatures.MethodSignature
import stack.HttpClient
import strings.TextCase
import subtitle.ParseOptions
import subtitle.TextTrackParser
import task.Cancellable
import telemetry.InternalLogger
import telemetry.LogTarget
import text.Ranges
import text.SelectionRange
import text.StyledText
import timesync.SyncResult
import tracks.TrackInfo
import transport.HttpRequest
import transport.HttpResult
import vitals.FrameCounters
import vitals.SlownessMetric
import webvtt.CssReader
import webvtt.CssStyle
import webvtt.CueEntry
import webvtt.CueList
import webvtt.CueReader
import webvtt.HeaderCheck
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.nio.charset.StandardCharsets
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

// One of several small helpers; [kind] tells which one this instance is.
class StreamUrlRepository : SessionListener, FileEncoder, Cancellable, ResponseCallback, CacheKeyProvider, NameLookup, TextTrackParser, TimestampSearcher {
    /**
     * Fixed at construction and never changed. Each method assumes owner and state hold the types
     * its role stores, so calling a method on an instance built for another kind fails at the
     * cast.
     */
    @JvmField
    val kind: Int
    /**
     * Usually the collaborator a role delegates to or the data it reads. Some methods replace it
     * later; for example, item keeps the running settle Job here.
     */
    @JvmField
    var owner: Any?
    @JvmField
    var state: Any?

    constructor(kind: Int, owner: Any?, state: Any?) {
        // Stores both slots as given, with no per-kind setup; the secondary constructors below
        // delegate here with a fixed kind.
        this.kind = kind
        this.owner = owner
        this.state = state
    }

    /**
     * Creates default slots for kinds that need fresh containers. Kind 4 starts a float animation
     * at 0 with unset times, 7 pairs an id map with a counter from 0 for idFor, 8 makes two sparse
     * int arrays and 9 an empty track list. Kind 16 builds the buffers for encode and 25 the
     * readers for parse. Kind 21 leaves both slots null for fromJson to fill, and any other kind
     * gets an empty session set used by provisionRequired and onProvisionError.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.owner = null
        this.state = null
        when (kind) {
            4 -> {
                val j = Float.VectorConverter
                val f = 0.0f
                state = AnimationState(j, f, j.convertToVector.invoke(f), Long.MIN_VALUE, Long.MIN_VALUE, false)
            }
            7 -> {
                owner = ConcurrentHashMap<String, Int>()
                state = AtomicInteger(0)
            }
            8 -> {
                owner = SparseIntArray()
                state = SparseIntArray()
            }
            9 -> state = ArrayList<Any>()
            16 -> {
                owner = ByteArrayOutputStream(512)
                // The data stream writes into the same byte buffer kept in owner, so encode can
                // reset owner and then read back what state wrote.
                state = DataOutputStream(owner as ByteArrayOutputStream)
            }
            21 -> {
            }
            25 -> {
                owner = ByteReader()
                state = CssReader()
            }
            else -> owner = HashSet<KeySession>()
        }
    }

    /**
     * The trailing flag only selects this overload and its value is not read; note that state
     * comes before owner in the arguments.
     */
    constructor(kind: Int, state: Any?, owner: Any?, ignored: Boolean) {
        this.kind = kind
        this.state = state
        this.owner = owner
    }

    /**
     * Kind 20 keeps the logger and a concurrent map of per-view frame counters, which
     * reportSlowFrames consumes.
     */
    constructor(internalLogger: InternalLogger) : this(20, internalLogger, ConcurrentHashMap<String, FrameCounters>())

    /**
     * Kind 19 pairs the API with the auth repository for fetchStreamUrl, which casts state to the
     * implementation type.
     */
    constructor(api: StreamApi, authRepository: AuthRepository) : this(19, api, authRepository)

    /**
     * Kind 24 backs traverseIds, qualifiedClassName, isLocalClass and getString with a string pool
     * and a name table.
     */
    constructor(strings: StringPool, qualifiedNames: NameTable) : this(24, strings, qualifiedNames)

    /**
     * Kind 6 records the thread that constructs the instance alongside the target.
     */
    constructor(target: Any?) : this(6, target, Thread.currentThread())

    /**
     * Kind 0 keeps the database for getTags, with an adapter built over it in state.
     */
    constructor(db: WorkDatabase_Impl) : this(0, db, EntityAdapter(db, 6)) {
        SqlStatement(db, 16)
    }

    /**
     * Kind 13 starts its flag at 0.
     */
    constructor(l: CancelAction) : this(13, l, AtomicFlag(0))

    /**
     * Kind 26 gives searchForTimestamp its timestamp mapper and a reusable read buffer, which
     * onSeekFinished empties.
     */
    constructor(adjuster: TimestampMapper) : this(26, adjuster, ByteReader())

    /**
     * Kind 10 keeps the HTTP client for performRequest and an HttpResult that performRequest
     * passes to readBytes.
     */
    constructor(client: HttpClient) {
        this.kind = 10
        val pool = HttpResult()
        this.owner = client
        this.state = pool
    }

    /**
     * Kind 22 stores the registry and the first map only.
     */
    constructor(registry: JobRegistry, value: HashMap<*, *>, value2: HashMap<*, *>) : this(22, registry, value)

    /**
     * Kind 14 keeps the view in owner and a lazily created ConnectionFactory in state. The lazy
     * value uses no synchronization, so its first read must come from a single thread.
     */
    constructor(receiver: View, view: TextInputHost) {
        this.kind = 14
        ImeManager(receiver)
        Choreographer.getInstance()
        this.owner = receiver
        val text = SelectionRange.Zero
        val text2 = StyledText("")
        val length = text2.text.length
        SelectionRange.defaultStart
        // The selection packs its start in the high 32 bits and its end in the low 32 bits. Each
        // half is clamped to 0..length of the text; because the text is empty, both clamp to 0.
        var tmpInt = (text shr 32).toInt()
        if (tmpInt < 0) {
            tmpInt = 0
        }
        if (tmpInt > length) {
            tmpInt = length
        }
        var tmpInt2 = (text and 4294967295L).toInt()
        if (tmpInt2 < 0) {
            tmpInt2 = 0
        }
        if (tmpInt2 > length) {
            tmpInt2 = length
        }
        if (!(tmpInt == (text shr 32).toInt() && tmpInt2 == (text and 4294967295L).toInt())) {
            Ranges.pack(tmpInt, tmpInt2)
        }
        ImeConfig.DEFAULT
        ArrayList<Any>()
        state = lazy(LazyThreadSafetyMode.NONE, ConnectionFactory(this, 23))
        CursorAnchorInfo.Builder()
        Matrix()
    }

    /**
     * Kind 15 keeps an empty map in state and a rate sampler in owner.
     */
    constructor(scale: Double) {
        this.kind = 15
        val map = HashMap<Any?, Any?>(0)
        this.state = map
        var tmpDouble = scale
        // Rates outside 0..1 fall back to 1.0, so 1.5 or -0.2 both become 1.0, while 0.25 passes
        // through unchanged.
        if (scale < 0.0 || scale > 1.0) {
            tmpDouble = 1.0
        }
        this.owner = RateSampler(tmpDouble)
    }

    /**
     * Forwards the message unchanged to the wrapped listener.
     */
    override fun onJsonMessage(json: JSONObject) {
        (owner as SessionListener).onJsonMessage(json)
    }

    /**
     * Removing the counters means each view reports at most once; a second call with the same id
     * takes the missing branch.
     */
    fun reportSlowFrames(viewDuration: Long, viewId: String) {
        val counters = (state as ConcurrentHashMap<String, FrameCounters>).remove(viewId)
        // With no counters for this view, it logs a telemetry message built from the view id
        // instead of a metric.
        if (counters == null) {
            val target = LogTarget.TELEMETRY
            val message = ViewLogMessage(viewId, 3)
            LoggerCalls.log(owner as InternalLogger, 4, target, message, null, false, 56)
            return
        }
        // Reads each atomic counter once, so the three values sent are the ones read here.
        val count = counters.count.get()
        val ignoredCount = counters.ignoredCount.get()
        val missedCount = counters.missedCount.get()
        // Builds a nested map: a type tag, then the view duration, then the three frame counts
        // next to fixed config values.
        val properties = buildMap<String, Any> {
            put("metric_type", "rum ui slowness")
            put("rum_ui_slowness", buildMap<String, Any> {
                put("view_duration", viewDuration)
                put("slow_frames", buildMap<String, Any> {
                    put("count", count)
                    put("ignored_count", ignoredCount)
                    put("missed_count", missedCount)
                    put("config", buildMap<String, Any> {
                        put("max_count", 1000)
                        put("slow_frame_threshold", 2.0f)
                        put("max_duration", 700000000L)
                        put("view_min_duration", 1000000000L)
                    })
                })
            })
        }
        LoggerCalls.logMetric(owner as InternalLogger, SlownessMetric.INSTANCE, properties, 0.75f)
    }

    // Walks the parent chain of a qualified name: package parts, class parts and whether it is local.
    fun traverseIds(index: Int): Triple<List<String>, List<String>, Boolean> {
        // LinkedList allows addFirst, so walking from the leaf up to the root still yields
        // root-first order. For class C nested in B in package a, the walk adds C, then B, then a,
        // giving packages [a] and classes [B, C].
        val packageParts = LinkedList<String>()
        val classParts = LinkedList<String>()
        var local = false
        var current = index
        while (current != -1) {
            val entry = (state as NameTable).entries[current]
            val shortName = (owner as StringPool).strings[entry.nameIndex]
            // Ordinal 0 is a class part, 1 a package part, and 2 a class part that also marks the
            // name as local. The local flag stays set once any entry on the chain has ordinal 2.
            when (entry.kind!!.ordinal) {
                0 -> classParts.addFirst(shortName)
                1 -> packageParts.addFirst(shortName)
                2 -> {
                    classParts.addFirst(shortName)
                    local = true
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // A parent index of -1 ends the walk, so every chain must reach an entry whose
            // parentIndex is -1.
            current = entry.parentIndex
        }
        return Triple(packageParts, classParts, local)
    }

    /**
     * Saves the three values of a sync result as separate preference edits, each applied
     * asynchronously. Holding this lock keeps two concurrent saves from interleaving their three
     * writes.
     */
    fun key(value: SyncResult) {
        synchronized(this) {
            (owner as PreferenceStore).preferences.edit().putLong("com.lyft.kronos.cached_current_time", value.clockTime).apply()
            (owner as PreferenceStore).preferences.edit().putLong("com.lyft.kronos.cached_elapsed_time", value.elapsedTime).apply()
            (owner as PreferenceStore).preferences.edit().putLong("com.lyft.kronos.cached_offset", value.offset).apply()
        }
    }

    fun item(f: Float, item: Density, response: CoroutineScope) {
        // Drags no larger than the minimum drag distance, converted to pixels for this density,
        // are ignored.
        if (f <= with(item) { GestureThresholds.minimumDrag.toPx() }) {
            return
        }
        // Reading and replacing the animation state inside withoutReadObservation keeps this
        // update from being recorded as a snapshot read by any observing scope.
        Snapshot.withoutReadObservation {
            val tmpValue = (state as AnimationState<Float, AnimationVector1D>).value
            (owner as Job?)?.cancel(null)
            val a = state as AnimationState<Float, AnimationVector1D>
            // A running animation keeps its other fields while its value moves by -f; for example,
            // 10 with f = 3 gives 7. An idle animation restarts from -f.
            if (a.isRunning) {
                state = a.copy(value = tmpValue - f)
            }
            else {
                state = AnimationState(Float.VectorConverter, -f)
            }
            // The new job is stored in owner so the next drag can cancel it.
            owner = response.launch(block = SettleAnimation(this, null))
        }
    }

    /**
     * The signature is the name followed directly by the descriptor; for example, foo and (I)V
     * give foo(I)V.
     */
    fun visitMethod(name: Name, desc: String): MethodAnnotationVisitor {
        val asString = name.asString()
        val signature = MethodSignature(asString + desc)
        return MethodAnnotationVisitor(this, signature)
    }

    /**
     * Package parts are joined with slashes and class parts with dots. Packages [a, b] and classes
     * [C, D] give a/b/C.D, and a name with no package parts gives just C.D.
     */
    override fun qualifiedClassName(index: Int): String {
        val ids = traverseIds(index)
        val packageParts = ids.first
        val className = ids.second.joinToString(".")
        if (packageParts.isEmpty()) {
            return className
        }
        return packageParts.joinToString("/") + "/" + className
    }

    /**
     * Walks the whole parent chain again, building both part lists only to read the flag.
     */
    override fun isLocalClass(index: Int): Boolean {
        return traverseIds(index).third
    }

    /**
     * Resets the reusable buffer to an empty array, so no bytes peeked before the seek are read
     * after it.
     */
    override fun onSeekFinished() {
        val empty = MediaUtil.EMPTY_BYTE_ARRAY
        (state as ByteReader).reset(empty.size, empty)
    }

    override fun cancel() {
        if (!(state as AtomicFlag).compareAndSet(1, 1)) {
            (owner as CancelAction).invoke()
        }
    }

    /**
     * Peeks at most 20000 bytes from the input's current position without advancing it; near the
     * end, the window shrinks to the bytes left.
     */
    override fun searchForTimestamp(p: InputSource, l: Long): SeekResult {
        val position = p.position
        val i = Math.min(20000L, p.length - position).toInt()
        val buffer = state as ByteReader
        buffer.resize(i)
        p.peekFully(0, buffer.data, i)
        var packEnd = -1
        var lastScrPosition = -1
        // Marks that no timestamp has been seen yet; a reading from readScr equal to this value is
        // skipped.
        var lastScr = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // Moves forward one byte at a time until the next four bytes read as 442, the value
            // this loop treats as the start of a pack.
            if (StartCodes.peekInt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val adjusted = (owner as TimestampMapper).adjust(scr)
                // For a timestamp past the target: if it is the first one in the window, the
                // result carries -1 and that timestamp. Otherwise the result points at the offset
                // recorded with the previous timestamp.
                if (adjusted > l) {
                    if (lastScr == -9223372036854775807L) {
                        return SeekResult(-1, adjusted, position)
                    }
                    return SeekResult(0, -9223372036854775807L, position + lastScrPosition)
                }
                // A timestamp less than 100000 below the target counts as close enough. With a
                // target of 500000 and a timestamp of 450000, 450000 + 100000 exceeds 500000, so
                // the result points at the current offset.
                if (adjusted + 100000L > l) {
                    val offset = position + buffer.position
                    return SeekResult(0, -9223372036854775807L, offset)
                }
                // Records where reading stopped after this timestamp, which a later overshoot
                // returns.
                lastScrPosition = buffer.position
                lastScr = adjusted
            }
            val limit = buffer.limit
            // Skips the rest of the current pack.
            run pack@{
                // Each check that finds too few bytes jumps to the limit, which ends the outer
                // scan because fewer than 4 bytes then remain.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@pack
                }
                buffer.skipBytes(9)
                // The low 3 bits of this byte give 0 to 7 stuffing bytes to skip.
                val stuffing = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffing) {
                    buffer.setPosition(limit)
                    return@pack
                }
                buffer.skipBytes(stuffing)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@pack
                }
                // An optional header starting with 443 is skipped using its 2-byte length.
                if (StartCodes.peekInt(buffer.position, buffer.data) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@pack
                    }
                    buffer.skipBytes(headerLength)
                }
                while (buffer.bytesLeft() >= 4) {
                    val code = StartCodes.peekInt(buffer.position, buffer.data)
                    // Stops at the next 442, at 441, or at any four bytes whose top three bytes
                    // are not 0x000001.
                    if (code == 442 || code == 441 || code ushr 8 != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    // Each packet is skipped by its 2-byte length, clamped to the limit, so a
                    // truncated packet ends at the end of the window.
                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                }
            }
            // Tracks the end of the last pack skipped, which is used when every timestamp in the
            // window stays below the target.
            packEnd = buffer.position
        }
        // All timestamps were below the target, so it returns -2 with the last timestamp and the
        // offset just past the last pack.
        if (lastScr != -9223372036854775807L) {
            return SeekResult(-2, lastScr, position + packEnd)
        }
        return SeekResult.NONE
    }

    /**
     * Reads bs from i for i1 bytes. Owner holds the line reader and state the CSS reader; both are
     * reset here and reused across calls.
     */
    override fun parse(bs: ByteArray, i: Int, i1: Int, options: ParseOptions, output: Sink) {
        val reader = owner as ByteReader
        reader.reset(i + i1, bs)
        reader.setPosition(i)
        val styles = ArrayList<CssStyle>()
        try {
            // A failed header check surfaces as IllegalArgumentException rather than
            // ParserException.
            HeaderCheck.validate(reader)
        } catch (e: ParserException) {
            throw IllegalArgumentException(e)
        }
        // Skips the header lines up to and including the first empty line, or to the end of input.
        while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<CueEntry>()
        while (true) {
            var lineStart = 0
            // 0: end of input, 1: note, 2: style block, 3: cue
            var event = -1
            while (event == -1) {
                // Classifies each block by its first line: end of input, a line exactly equal to
                // STYLE, a line starting with NOTE, or anything else as a cue.
                lineStart = reader.position
                val line = reader.readLine(StandardCharsets.UTF_8)
                event = if (line == null) 0 else if ("STYLE" == line) 2 else if (line.startsWith("NOTE")) 1 else 3
            }
            // Rewinds to the start of the classifying line so the branch below reads it again.
            reader.setPosition(lineStart)
            if (event == 0) {
                break
            }
            if (event == 1) {
                // A note block is skipped through its next empty line.
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (event == 2) {
                // All style blocks must come before the first cue; a style block after a cue
                // throws.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                // Drops the STYLE line, finds the block's end at the next empty line, and points
                // the CSS reader's input at bytes blockStart to blockEnd of the same array.
                reader.readLine(StandardCharsets.UTF_8)
                val cssReader = state as CssReader
                val builder = cssReader.builder
                builder.setLength(0)
                val blockStart = reader.position
                while (!TextUtils.isEmpty(reader.readLine(StandardCharsets.UTF_8))) {
                }
                val data = reader.data
                val blockEnd = reader.position
                val input = cssReader.input
                input.reset(blockEnd, data)
                input.setPosition(blockStart)
                val blockStyles = ArrayList<CssStyle>()
                // Each pass parses one rule. A rule that does not start with ::cue, or that lacks
                // an opening brace, ends the block and discards any text after it.
                while (true) {
                    CssReader.skipWhitespace(input)
                    var selector: String?
                    if (input.bytesLeft() >= 5 && "::cue" == input.readString(5, StandardCharsets.UTF_8)) {
                        val selectorStart = input.position
                        val token = CssReader.nextToken(input, builder)
                        if (token != null) {
                            // A bare ::cue followed by { gives an empty selector; the position is
                            // restored so the brace check below consumes the {.
                            if ("{" == token) {
                                input.setPosition(selectorStart)
                                selector = ""
                            } else {
                                // ::cue( takes everything up to the first ), trimmed, as the
                                // selector; the next token must then be ) or the rule is rejected.
                                if ("(" == token) {
                                    var pos = input.position
                                    val limit = input.limit
                                    var found = false
                                    while (pos < limit && !found) {
                                        found = input.data[pos].toInt().toChar() == ')'
                                        pos++
                                    }
                                    selector = input.readString(pos - 1 - input.position, StandardCharsets.UTF_8).trim()
                                } else {
                                    selector = null
                                }
                                if (")" != CssReader.nextToken(input, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != CssReader.nextToken(input, builder)) {
                        break
                    }
                    // Resets every field to its unset value: -1 for the tri-state flags, ruby
                    // position and size unit, empty targets and no colors.
                    val style = CssStyle()
                    style.targetId = ""
                    style.targetTag = ""
                    style.targetClasses = Collections.emptySet()
                    style.targetVoice = ""
                    style.fontFamily = null
                    style.hasFontColor = false
                    style.hasBackgroundColor = false
                    style.strikethrough = -1
                    style.underline = -1
                    style.bold = -1
                    style.italic = -1
                    style.fontSizeUnit = -1
                    style.rubyPosition = -1
                    style.combineUpright = false
                    // Splits a non-empty selector into tag, id, classes and voice; for span#x.a.b,
                    // the tag is span, the id is x and the classes are {a, b}.
                    if (!selector.isEmpty()) {
                        var target: String = selector
                        // Everything from [ onward is matched as a voice, then cut off before the
                        // dot split.
                        val voiceStart = target.indexOf('[')
                        if (voiceStart != -1) {
                            val matcher = CssReader.VOICE_PATTERN.matcher(target.substring(voiceStart))
                            if (matcher.matches()) {
                                style.targetVoice = matcher.group(1)
                            }
                            target = target.substring(0, voiceStart)
                        }
                        MediaUtil.deviceLabel
                        // A split limit of -1 keeps trailing empty strings, so a selector ending
                        // in a dot adds an empty class name.
                        val parts = Pattern.compile("\\.").split(target, -1)
                        val first = parts[0]
                        val hashIndex = first.indexOf('#')
                        if (hashIndex != -1) {
                            style.targetTag = first.substring(0, hashIndex)
                            style.targetId = first.substring(hashIndex + 1)
                        } else {
                            style.targetTag = first
                        }
                        if (parts.size > 1) {
                            val length = parts.size
                            Assertions.checkArgument(length <= parts.size)
                            val classes = Arrays.copyOfRange(parts, 1, length)
                            style.targetClasses = HashSet(Arrays.asList(*classes))
                        }
                    }
                    var declarationsDone = false
                    var token: String? = null
                    // Reads declarations until a } or the end of input. Each pass rewinds to the
                    // token just read so the property name is read as an identifier.
                    while (!declarationsDone) {
                        val tokenStart = input.position
                        token = CssReader.nextToken(input, builder)
                        declarationsDone = token == null || "}" == token
                        if (!declarationsDone) {
                            input.setPosition(tokenStart)
                            CssReader.skipWhitespace(input)
                            val property = CssReader.readIdentifier(input, builder)
                            if (!property.isEmpty() && ":" == CssReader.nextToken(input, builder)) {
                                CssReader.skipWhitespace(input)
                                val valueBuilder = StringBuilder()
                                var valueDone = false
                                var value: String? = null
                                // Gathers value tokens until ; or }, rewinding so that terminator
                                // is read again below. Running out of input leaves value null and
                                // drops the declaration.
                                while (true) {
                                    if (!valueDone) {
                                        val partStart = input.position
                                        val part = CssReader.nextToken(input, builder)
                                        if (part != null) {
                                            if ("}" != part && ";" != part) {
                                                valueBuilder.append(part)
                                                continue
                                            }
                                            input.setPosition(partStart)
                                            valueDone = true
                                            continue
                                        }
                                        value = null
                                    } else {
                                        value = valueBuilder.toString()
                                    }
                                    break
                                }
                                // A ; terminator is consumed, and a } is put back for the
                                // declaration loop to see. Any other terminator drops only this
                                // declaration, not the rule.
                                if (value != null && !value.isEmpty()) {
                                    val terminatorStart = input.position
                                    val terminator = CssReader.nextToken(input, builder)
                                    var valid = true
                                    if (";" != terminator) {
                                        if ("}" != terminator) {
                                            valid = false
                                        } else {
                                            input.setPosition(terminatorStart)
                                        }
                                    }
                                    if (valid) {
                                        if ("color" == property) {
                                            style.fontColor = ColorParser.parse(value, true)
                                            style.hasFontColor = true
                                        } else if ("background-color" == property) {
                                            style.backgroundColor = ColorParser.parse(value, true)
                                            style.hasBackgroundColor = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.rubyPosition = 1
                                            } else if ("under" == value) {
                                                style.rubyPosition = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            // The value all, or any value starting with digits,
                                            // turns combined upright text on.
                                            style.combineUpright = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.underline = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.fontFamily = TextCase.lower(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.bold = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.italic = 1
                                            }
                                        } else if ("font-size" == property) {
                                            // For 12px, group 2 is px, giving unit 1, and group 1
                                            // gives a size of 12.0; em gives unit 2 and % gives 3.
                                            // A value that does not match is logged and ignored.
                                            val lower = TextCase.lower(value)
                                            val matcher = CssReader.FONT_SIZE_PATTERN.matcher(lower)
                                            if (!matcher.matches()) {
                                                MediaLog.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.")
                                            } else {
                                                when (matcher.group(2)) {
                                                    "%" -> style.fontSizeUnit = 3
                                                    "em" -> style.fontSizeUnit = 2
                                                    "px" -> style.fontSizeUnit = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                style.fontSize = java.lang.Float.parseFloat(matcher.group(1))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The style is kept only when its rule closed with }; a rule cut off by the
                    // end of input is dropped.
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                styles.addAll(blockStyles)
                continue
            }
            if (event == 3) {
                CueReader.HEADER_PATTERN
                val charset = StandardCharsets.UTF_8
                // If the first line matches the header pattern, the cue has no id. Otherwise that
                // line, trimmed, becomes the id and the next line must match, or the block yields
                // no cue.
                val first = reader.readLine(charset)
                val cue: CueEntry?
                if (first == null) {
                    cue = null
                } else {
                    val pattern = CueReader.HEADER_PATTERN
                    val matcher = pattern.matcher(first)
                    if (matcher.matches()) {
                        cue = CueReader.parseCue(null, matcher, reader, styles)
                    } else {
                        val second = reader.readLine(charset)
                        if (second != null) {
                            val matcher1 = pattern.matcher(second)
                            if (matcher1.matches()) {
                                cue = CueReader.parseCue(first.trim(), matcher1, reader, styles)
                            } else {
                                cue = null
                            }
                        } else {
                            cue = null
                        }
                    }
                }
                // Cues that fail to parse are skipped rather than failing the whole text.
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
        // cueTimes holds the start and end of each cue in order, and sortedCueTimes is a sorted
        // copy. For cues 1 to 3 and 2 to 4, that gives [1, 3, 2, 4] and [1, 2, 3, 4].
        val subtitle = CueList()
        subtitle.cues = Collections.unmodifiableList(ArrayList(cues))
        subtitle.cueTimes = LongArray(cues.size * 2)
        for (index in 0 until cues.size) {
            val cue = cues[index]
            val arrayIndex = index * 2
            val times = subtitle.cueTimes as LongArray
            times[arrayIndex] = cue.startTimeUs
            times[arrayIndex + 1] = cue.endTimeUs
        }
        val times = subtitle.cueTimes as LongArray
        val sorted = Arrays.copyOf(times, times.size)
        subtitle.sortedCueTimes = sorted
        Arrays.sort(sorted)
        CueEmitter.emit(subtitle, options, output)
    }

    override fun cacheKey(model: Any): String? {
        // A model that the mapper maps to null has no cache key.
        val mapped = (owner as ModelMapper).map(model)
        if (mapped == null) {
            return null
        }
        return (state as CacheKeyProvider).cacheKey(mapped)
    }

    override fun getString(i: Int): String {
        // Returns the pooled string at index i; an index outside the pool throws.
        return (owner as StringPool).strings[i]
    }

    /**
     * Reuses one buffer and stream for every call, so calls must not overlap. The output is scheme
     * and value, each followed by a zero byte, then duration and id as 8-byte big-endian longs,
     * then the raw data.
     */
    fun encode(message: EventRecord): ByteArray {
        val output = owner as ByteArrayOutputStream
        output.reset()
        val data = state as DataOutputStream
        try {
            // writeBytes keeps only the low byte of each character.
            data.writeBytes(message.scheme)
            data.writeByte(0)
            data.writeBytes(message.value)
            data.writeByte(0)
            data.writeLong(message.durationMs)
            data.writeLong(message.id)
            data.write(message.data)
            data.flush()
            return output.toByteArray()
        } catch (e: IOException) {
            // Rethrows IOException unchecked.
            throw RuntimeException(e)
        }
    }

    override fun encodeStrategy(options: EncodeOptions): Int {
        return 2
    }

    /**
     * A plain read serves keys already known. On a miss, it rechecks under the map's lock so two
     * threads asking for the same new key get the same id. For kind 7, ids come from the counter
     * starting at 0, so the first three distinct keys get 0, 1 and 2.
     */
    fun idFor(key: String): Int {
        val ids = owner as ConcurrentHashMap<String, Int>
        val existing = ids[key]
        if (existing != null) {
            return existing
        }
        return synchronized(ids) {
            val again = ids[key]
            if (again != null) {
                again
            } else {
                val next = (state as AtomicInteger).getAndIncrement()
                ids.putIfAbsent(key, next)
                next
            }
        }
    }

    /**
     * Marks the extension inactive and releases its media session, clearing the callback and
     * deactivating it first, then forwards to the wrapped listener.
     */
    override fun open() {
        (state as ProxyExtension).active = false
        if ((state as ProxyExtension).mediaSession != null) {
            SdkLog.info("VZBSDK_ProxyMediaSessionExtension", "Deactivating the media session")
            (state as ProxyExtension).mediaSession.setCallback(null, null)
            (state as ProxyExtension).mediaSession.setActive(false)
            (state as ProxyExtension).mediaSession.release()
            (state as ProxyExtension).mediaSession = null
        }
        (owner as SessionListener).open()
    }

    /**
     * Forwards the event unchanged to the wrapped listener.
     */
    override fun onPlaybackEvent(event: PlaybackEvent) {
        (owner as SessionListener).onPlaybackEvent(event)
    }

    override fun cueReplacementBehavior(): Int {
        return 1
    }

    /**
     * A parse failure goes to onFailure instead of onResponse, so the callback gets one of the two
     * per response. Exceptions thrown by the callback itself are printed, after
     * Errors.throwIfFatal has seen them, and are not passed on.
     */
    override fun onResponse(call: HttpCall, response: RawResponse) {
        val callback = owner as ApiCallback
        val pending = state as PendingCall
        val parsed: ApiResponse
        try {
            parsed = pending.parseResponse(response)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            try {
                callback.onFailure(pending, e)
                return
            } catch (e1: Throwable) {
                Errors.throwIfFatal(e1)
                e1.printStackTrace()
                return
            }
        }
        try {
            callback.onResponse(pending, parsed)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    fun getTags(data: String?): ArrayList<String?> {
        val privateTosVersion = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binds SQL null when data is null.
        if (data == null) {
            privateTosVersion.bindNull(1)
        }
        else {
            privateTosVersion.bindString(1, data)
        }
        val db: WorkDatabase = owner as WorkDatabase_Impl
        db.b()
        val cursor = db.m(privateTosVersion)
        // The cursor is closed and the statement released in finally, even when reading a row
        // throws.
        try {
            val type2 = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                type2.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return type2
        }
        finally {
            cursor.close()
            privateTosVersion.release()
        }
    }

    /**
     * Clears only the owner array of kind 8; the array in state keeps its entries.
     */
    fun clear() {
        (owner as SparseIntArray).clear()
    }

    /**
     * Wraps the drawable's bitmap together with the pool so the bitmap encoder in state can write
     * it to file.
     */
    override fun write(data: Any, file: File, options: EncodeOptions): Boolean {
        val bitmap = ((data as Holder).get() as BitmapDrawable).bitmap
        val pool = owner as BitmapStore
        val resource = BitmapHolder(pool, bitmap)
        return (state as BitmapFileEncoder).write(resource, file, options)
    }

    /**
     * Handled like the callback errors in onResponse: printed, not passed on.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        try {
            (owner as ApiCallback).onFailure(state as PendingCall, e)
        } catch (e1: Throwable) {
            Errors.throwIfFatal(e1)
            e1.printStackTrace()
        }
    }

    override fun toString(): String {
        // For kind 9, reports the size of its track list and the current track; other kinds use
        // the default text.
        when (kind) {
            9 -> {
                val locale = Locale.US
                return "availableTracks = " + (state as ArrayList<*>).size + " currentTrack = " + (owner as TrackInfo).toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Marks the extension active and starts a media session only when the host has a current
     * context, then forwards to the wrapped listener.
     */
    override fun type() {
        (state as ProxyExtension).active = true
        if ((state as ProxyExtension).host.currentContext() != null) {
            SdkLog.info("VZBSDK_ProxyMediaSessionExtension", "Creating and activating the media session")
            (state as ProxyExtension).startMediaSession((state as ProxyExtension).host.currentContext())
        }
        (owner as SessionListener).type()
    }

    // Returns null when the user is not signed in or the request fails.
    suspend fun fetchStreamUrl(id: String): Serializable? {
        // first suspends until the auth state emits once.
        val status = (state as AuthRepositoryImpl).authState.first()
        if (status !is Authenticated) {
            return null
        }
        // Any exception from the request or the mapping also yields null.
        return runCatching {
            val mapper = StreamMapper.INSTANCE
            val response = (owner as StreamApi).getStream(id, "google_tv")
            StreamMapper.toStream(mapper, response).streamUrl
        }.getOrNull()
    }

    /**
     * Clears the provisioning slot, then fails every waiting session with code 1 for DRM errors or
     * 3 otherwise. The set is copied and cleared before the callbacks run, so a session added
     * during a callback stays in the new set and is not notified.
     */
    fun onProvisionError(e: Exception, fromDrm: Boolean) {
        state = null
        val sessions = owner as HashSet<KeySession>
        val copy = ImmutableList.copyOf(sessions)
        sessions.clear()
        val iterator = copy.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next()
            session.onError(if (fromDrm) 1 else 3, e)
        }
    }

    override fun onJsonEvent(json: JSONObject) {
        (owner as SessionListener).onJsonEvent(json)
    }

    /**
     * Loops until it returns data, gets a 304, or throws. Each pass sends one request, and a
     * retryable failure lengthens the timeout before trying again.
     */
    fun performRequest(request: HttpRequest): ResponseData {
        val requestStart = SystemClock.elapsedRealtime()
        while (true) {
            var httpResponse: HttpResult? = null
            var responseContents: ByteArray? = null
            val failure: IOException = try {
                val entry = request.cacheEntry
                val headers: Map<String, String>
                // With a cache entry, an ETag becomes If-None-Match, and a positive last-modified
                // time becomes If-Modified-Since, formatted in GMT.
                if (entry == null) {
                    headers = Collections.emptyMap()
                } else {
                    val map = HashMap<String, String>()
                    val etag = entry.etag
                    if (etag != null) {
                        map["If-None-Match"] = etag
                    }
                    val lastModified = entry.lastModified
                    if (lastModified > 0L) {
                        val locale = Locale.US
                        val format: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", locale)
                        format.timeZone = TimeZone.getTimeZone("GMT")
                        map["If-Modified-Since"] = format.format(Date(lastModified))
                    }
                    headers = map
                }
                val response = (owner as HttpClient).execute(request, headers)
                httpResponse = response
                val statusCode = response.statusCode
                val responseHeaders = Collections.unmodifiableList(response.headers)
                // A 304 returns the not-modified result built from the headers, without reading a
                // body.
                if (statusCode == 304) {
                    SystemClock.elapsedRealtime()
                    return NetworkUtils.notModified(request, responseHeaders)
                }
                val content = response.content as InputStream?
                val bytes = if (content != null) {
                    NetworkUtils.readBytes(content, response.contentLength, state as HttpResult)
                } else {
                    ByteArray(0)
                }
                responseContents = bytes
                val lifetime = SystemClock.elapsedRealtime() - requestStart
                // Logs every response when logging is on, and otherwise only those that took over
                // 3000 ms.
                if (NetLog.enabled || lifetime > 3000L) {
                    NetLog.debug(
                        "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                        request,
                        lifetime,
                        if (responseContents != null) bytes.size else "null",
                        statusCode,
                        request.retryPolicy.retryCount
                    )
                }
                // A status outside 200 to 299 is thrown here so the catch below handles it with
                // the response and body already captured.
                if (statusCode < 200 || statusCode > 299) {
                    throw IOException()
                }
                SystemClock.elapsedRealtime()
                return ResponseData(bytes, false, responseHeaders)
            } catch (e: IOException) {
                e
            }
            val retry: RetryReason
            // Socket timeouts are retried under the socket label; a bad URL, or a failure with no
            // response, is thrown at once.
            if (failure is SocketTimeoutException) {
                retry = RetryReason(12, "socket", ServerFailure(), false)
            } else {
                val url = request.url
                if (failure is MalformedURLException) {
                    throw RuntimeException("Bad URL " + url, failure)
                }
                if (httpResponse == null) {
                    throw ConnectionFailure(failure)
                }
                val statusCode = httpResponse.statusCode
                NetLog.error("Unexpected response code %d for %s", statusCode, url)
                if (responseContents != null) {
                    val headers = Collections.unmodifiableList(httpResponse.headers)
                    SystemClock.elapsedRealtime()
                    if (headers != null) {
                        if (headers.isEmpty()) {
                            Collections.emptyMap<String, String>()
                        } else {
                            val map = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
                            for (header in headers as List<HeaderEntry>) {
                                map[header.name] = header.value
                            }
                        }
                    }
                    if (headers != null) {
                        Collections.unmodifiableList(headers)
                    }
                    // With a body, 401 and 403 are retried under the auth label, other 4xx
                    // statuses throw ClientFailure and the rest throw ServerFailure. A response
                    // whose body was never read is retried under the network label.
                    if (statusCode != 401 && statusCode != 403) {
                        if (statusCode >= 400 && statusCode <= 499) {
                            throw ClientFailure()
                        }
                        throw ServerFailure()
                    }
                    retry = RetryReason(12, "auth", ServerFailure(), false)
                } else {
                    retry = RetryReason(12, "network", ServerFailure(), false)
                }
            }
            val logPrefix = retry.label as String
            val policy = request.retryPolicy
            val oldTimeout = policy.timeoutMs
            try {
                val error = retry.error as RequestFailure
                // The retry count lives on the request's policy, and the timeout doubles each
                // time, for example from 2500 to 5000. Once the count passes 1 the request gives
                // up, so a count starting at 0 allows one retry.
                val count = ++policy.retryCount
                policy.timeoutMs = (oldTimeout * 1.0f).toInt() + oldTimeout
                if (count > 1) {
                    throw error
                }
            } catch (k: RequestFailure) {
                request.addMarker(logPrefix + "-timeout-giveup [timeout=" + oldTimeout + "]")
                throw k
            }
            request.addMarker(logPrefix + "-retry [timeout=" + oldTimeout + "]")
        }
    }

    /**
     * Adds the session to the set. If state already holds a session being provisioned, this one
     * only waits there. Otherwise it becomes the provisioning session, and its request is posted
     * to its handler as message 1 with a new id from the shared counter.
     */
    fun provisionRequired(session: KeySession) {
        (owner as HashSet<KeySession>).add(session)
        if (state != null) {
            return
        }
        state = session
        val request = session.drm.getProvisionRequest()
        session.provisionRequest = request
        val handler = session.requestHandler
        MediaUtil.deviceLabel
        handler.obtainMessage(1, ProvisionTask(LoadEventInfo.c.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)).sendToTarget()
    }

    companion object {
        @JvmStatic
        fun itemsOf(source: List<*>): ItemList {
            // Empty input returns the shared EMPTY list instead of a new one.
            if (source.isEmpty()) {
                return ItemList.EMPTY
            }
            else {
                return ItemList(source)
            }
        }

        /**
         * Builds a kind 21 instance with componentName in owner and layerIid in state. The
         * rectangle fields and visible are read but not kept, so if any one is missing or has the
         * wrong type, JSONException is still thrown.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): StreamUrlRepository {
            val result = StreamUrlRepository(21)
            result.owner = json.getString("componentName")
            val clipRect = json.getJSONObject("clipRect")
            clipRect.getDouble("x")
            clipRect.getDouble("y")
            clipRect.getDouble("w")
            clipRect.getDouble("h")
            val layerRect = json.getJSONObject("layerRect")
            layerRect.getDouble("x")
            layerRect.getDouble("y")
            layerRect.getDouble("w")
            layerRect.getDouble("h")
            result.state = json.getString("layerIid")
            json.getBoolean("visible")
            return result
        }

        /**
         * Counts runs of span items as it walks the total. With total 5 and span 2, two full runs
         * each reset current to 0, and the fifth item leaves current at 1.
         */
        @JvmStatic
        fun spanCount(total: Int, span: Int): Int {
            var current = 0
            var count = 0
            for (index in 0 until total) {
                if (++current == span) {
                    count++
                    current = 0
                } else if (current > span) {
                    count++
                    current = 1
                }
            }
            // In the example above, current + 1 is 2, which is not above span 2, so the result
            // stays 2.
            return if (current + 1 > span) count + 1 else count
        }
    }
}
