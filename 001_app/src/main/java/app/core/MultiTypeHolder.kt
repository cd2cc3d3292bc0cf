/*
 * Bundles many unrelated behaviours behind one class, where `kind` picks the behaviour and
 * `delegate` holds whatever object that behaviour works on. Each constructor pairs a kind with a
 * delegate. Each method casts `delegate` to the type it needs, so a method only works on a holder
 * whose delegate has that type; any other delegate throws ClassCastException. The behaviours
 * include path-pattern lookup, list layout metrics, byte-stream reading, Kotlin class lookup,
 * channel selection from a chat API, lock-free state-flow updates and a one-shot NTP clock query.
 */
package app.core

import action.Action
import app.ads.FireTvAdvertisingIdClient
import app.ads.LifecycleStateObserver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Region
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import app.di.AppComponent
import com.bumptech.glide.load.model.GlideUrl
import dagger.hilt.android.internal.managers.ComponentSupplier
import presenter.PresenterTarget
import api.ChatApi
import binder.ViewBinder
import call.DeferredCall
import com.bumptech.glide.load.model.ModelCache
import presenter.IntervalList
import composition.ReaderState
import config.ConfigDb
import descriptor.ClassDescriptor
import emoji.FixedValue
import emoji.LoadCallback
import fetch.FetchState
import kotlinx.coroutines.flow.MutableStateFlow
import flow.StateFlows
import fonts.FontLoader
import androidx.fragment.app.Fragment as FragmentRef
import fragment.Sink
import app.function.UnaryFunction
import graphics.Source
import graphics.Timestamp
import handler.Handler
import input.DrmMapper
import input.TextHolder
import androidx.recyclerview.widget.RecyclerView.LayoutParams as ChildLayoutParams
import layout.ViewGroupHelper
import layout.ViewGroupState
import loader.Binder
import loader.Callback
import loader.Loader
import loader.LoaderRegistry
import loader.StateListener
import mapper.ChannelMapper
import mapping.ClassMapper
import metadata.MetadataVersion
import model.PlaybackEntry
import name.ClassId
import ntp.NtpOption
import ntp.NtpResult
import path.PathUtils
import path.PatternMap
import player.PlayableChannel
import presenter.PresenterModel
import presenter.PresenterState
import reflect.ClassMapper2
import reflection.ClassLoaderUtils
import result.KotlinClassResult
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import session.Resolver
import sntp.SntpException
import source.AssetSource
import state.DataState
import state.DataStateA
import state.DataStateB
import state.DataStateC
import state.DataStateD
import state.DataStateE
import store.StateStore
import stream.EndOfStreamException
import stream.Producer
import theme.ContentColors
import theme.HighlightColors
import theme.Reader2
import theme.ReaderValue
import types.SupertypeType
import widget.WidgetListener
import java.io.InputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * `kind` is fixed at construction, but `delegate` is a var and may be swapped later. The methods
 * read it fresh on every call, so a swap takes effect on the next call.
 */
class MultiTypeHolder private constructor(val kind: Int, var delegate: Any?) :
    HolderContract, WidgetListener, ViewGroupHelper, StateListener, Callback, Handler, Source,
    Producer, Resolver, UnaryFunction, Sink, ComponentSupplier {
    /**
     * This constructor sets no delegate, so it starts as null and every method that casts it fails
     * until it is assigned.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Chooses a default delegate for the kind. Kind 6 gets a state flow starting at DataStateB,
     * which getStateValue and updateDataState read. Kind 10 gets a 500-entry ModelCache for
     * createBinder. Kind 29 gets a single-thread executor for submitFetchTask. Kind 18 gets null,
     * and any kind not listed gets a StateStore.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            6 -> StateFlows.create(DataStateB)
            9 -> Region()
            10 -> ModelCache<GlideUrl, GlideUrl>(500)
            18 -> null
            29 -> Executors.newSingleThreadExecutor()
            else -> StateStore()
        }
    )

    constructor(context: Context) : this(4, FireTvAdvertisingIdClient(context, false))
    constructor(initial: Boolean) : this(13, AtomicBoolean(initial))
    /**
     * Kind 27 keeps only the repository; queryNtpServer later passes it into each NtpResult.
     */
    constructor(repository: ConfigDb, canRestartKotlinProcess: NtpOption, secondOption: NtpOption) : this(
        27,
        repository
    )

    constructor(textHolder: EditText) : this(17, TextHolder(textHolder))
    /**
     * Kind 26 holds the API that pickPlayableChannel and fetchChannel call.
     */
    constructor(api: ChatApi) : this(26, api)
    /**
     * The arguments are swapped relative to the primary constructor, so any delegate can be paired
     * with any kind.
     */
    constructor(delegate: Any?, magic: Int) : this(magic, delegate)

    /**
     * The delegate must be an array of at least two resolvers. The call is forwarded to the first
     * two in index order, and any later elements are ignored.
     */
    override fun notifySession(sessionId: String, isConnected: Boolean) {
        val resolvers = delegate as Array<Resolver>
        for (i in 0 until 2) {
            resolvers[i].notifySession(
                sessionId,
                isConnected
            )
        }
    }

    // Kind 7 supplies the application's singleton component, built around the application context
    // module of the application held as delegate.
    override fun get(): Any = AppComponent(FireTvAdvertisingIdClient(delegate as Context, false))

    /**
     * Only kind 21 adds its delegate, cast to a fragment, to the default text.
     */
    override fun toString(): String =
        when (kind) {
            21 -> "${super.toString()}{fragment=${delegate as FragmentRef}}"
            else -> super.toString()
        }

    /**
     * Does not read the delegate, so it behaves the same for every kind.
     */
    override fun openAssetSource(manager: AssetManager, path: String) = AssetSource(
        manager,
        path,
        1
    )

    /**
     * Example: a height of 800 with a bottom padding of 16 gives 784.
     */
    override fun getInnerSpacing() = (delegate as ViewGroupState)
        .let { it.height - it.getPaddingBottom() }

    override fun getChildAt(index: Int): View? =
        (delegate as ViewGroupState).childAt(index)

    /**
     * Adds the child's bottom margin to its decorated bottom edge; a margin of 8 and an edge of
     * 400 give 408.
     */
    override fun getBottomSpace(view: View): Int =
        (view.layoutParams as ChildLayoutParams).bottomMargin +
                (delegate as ViewGroupState).decoratedBottom(view)

    /**
     * Kind 8 needs an AssetManager delegate and passes this holder in as the binder's callback.
     * Every other kind needs a ModelCache, which only the kind 10 default constructor creates.
     */
    override fun createBinder(registry: LoaderRegistry): Loader =
        when (this.kind) {
            8 -> Binder(0, delegate as AssetManager, this)
            else -> ViewBinder(delegate as ModelCache<GlideUrl, GlideUrl>)
        }

    /**
     * Splits the interval list's source and target into a presenter state; both must have the cast
     * types.
     */
    override fun buildPresenterState() =
        (delegate as IntervalList)
            .let { PresenterState(it.source as PresenterModel, it.target as PresenterTarget) }

    // Returns the value mapped to the first pattern that matches the path; a value of "*" maps the path to itself.
    override fun apply(input: Any?): Any? {
        // A null input matches no entry, so the loop falls through and null is returned.
        val keyRaw = input as String?
        for (entry in (delegate as PatternMap).mappings.entries) {
            val key = entry.key as String
            // A pattern and a path must agree on whether they start with "/". An entry that
            // disagrees is skipped, and the next entry is tried in map iteration order.
            if (keyRaw != null && keyRaw.startsWith("/") == key.startsWith("/")) {
                val keyParts = PathUtils.tokenize(key)
                val keyRawParts = PathUtils.tokenize(keyRaw)
                // Four indexes bound the unmatched parts of the pattern and the path. The start
                // indexes walk forward and the end indexes walk backward, closing in on the "**"
                // wildcards in between.
                var patternEnd = keyParts.size - 1
                var pathEnd = keyRawParts.size - 1
                var patternStart = 0
                var pathStart = 0
                // This loop runs once per entry. Each plain break rejects the entry, and each
                // break@matching leaves the loop the same way; otherwise it ends in a return.
                matching@ while (true) {
                    // Matches leading segments pairwise until a "**" or a mismatch is found; a
                    // mismatch rejects the entry.
                    if (patternStart <= patternEnd && pathStart <= pathEnd) {
                        val part = keyParts[patternStart]
                        if ("**" != part) {
                            if (!PathUtils.match(part, keyRawParts[pathStart])) {
                                break
                            }
                            patternStart++
                            pathStart++
                            continue
                        }
                    }
                    if (pathStart <= pathEnd) {
                        // Path segments remain but the pattern is used up, so nothing can absorb
                        // them.
                        if (patternStart > patternEnd) {
                            break
                        }
                        // Matches trailing segments from the end backwards, stopping at the last
                        // "**".
                        while (patternStart <= patternEnd && pathStart <= pathEnd) {
                            val part = keyParts[patternEnd]
                            if (part == "**") {
                                break
                            }
                            if (!PathUtils.match(part, keyRawParts[pathEnd])) {
                                break@matching
                            }
                            patternEnd--
                            pathEnd--
                        }
                        // The head and tail matches used up the whole path, so any pattern
                        // segments left must all be "**", which can match nothing.
                        if (pathStart > pathEnd) {
                            while (patternStart <= patternEnd) {
                                if (keyParts[patternStart] != "**") {
                                    break@matching
                                }
                                patternStart++
                            }
                        } else {
                            // Every run of plain segments between two "**" must appear in order in
                            // the remaining path; each run is found at its first position, and
                            // later runs search only after it.
                            while (patternStart != patternEnd && pathStart <= pathEnd) {
                                val nextStart = patternStart + 1
                                var nextWildcard = nextStart
                                while (true) {
                                    if (nextWildcard > patternEnd) {
                                        nextWildcard = -1
                                        break
                                    }
                                    if (keyParts[nextWildcard] == "**") {
                                        break
                                    }
                                    nextWildcard++
                                }
                                // Two adjacent "**" segments collapse into one.
                                if (nextWildcard == nextStart) {
                                    patternStart = nextStart
                                } else {
                                    val segmentLength = nextWildcard - patternStart - 1
                                    val remaining = pathEnd - pathStart + 1
                                    var offset = 0
                                    var foundAt = -1
                                    search@ while (true) {
                                        // Offsets past remaining minus the run length would read
                                        // beyond pathEnd, so the search stops there with foundAt
                                        // still -1.
                                        if (offset > remaining - segmentLength) {
                                            break
                                        }
                                        for (index in 0 until segmentLength) {
                                            if (!PathUtils.match(
                                                    keyParts[patternStart + index + 1],
                                                    keyRawParts[pathStart + offset + index]
                                                )
                                            ) {
                                                offset++
                                                continue@search
                                            }
                                        }
                                        foundAt = pathStart + offset
                                        break
                                    }
                                    if (foundAt == -1) {
                                        break@matching
                                    }
                                    pathStart = foundAt + segmentLength
                                    patternStart = nextWildcard
                                }
                            }
                            // Whatever is left of the pattern after the middle search must be only
                            // "**" segments.
                            while (patternStart <= patternEnd) {
                                if (keyParts[patternStart] != "**") {
                                    break@matching
                                }
                                patternStart++
                            }
                        }
                    } else if (patternStart > patternEnd) {
                        // Both are used up together; the match still needs the same trailing "/"
                        // on pattern and path.
                        if (key.endsWith("/") != keyRaw.endsWith("/")) {
                            break
                        }
                    } else if (patternStart != patternEnd || keyParts[patternStart] != "*" || !keyRaw.endsWith("/")) {
                        while (patternStart <= patternEnd) {
                            if (keyParts[patternStart] != "**") {
                                break@matching
                            }
                            patternStart++
                        }
                    }
                    if ("*" == entry.value) {
                        return keyRaw
                    }
                    // The mapped value is cast to String, so a non-string value throws, and a null
                    // value returns null just like no match.
                    return entry.value as String?
                }
            }
        }
        return null
    }

    /**
     * For each direct supertype, takes the original declaration if it is a class descriptor and
     * maps it through the delegate ClassMapper, keeping the unmapped definition when mapping
     * returns null. Supertypes whose declaration is not a class descriptor are left out. The
     * results keep the order of the supertypes.
     */
    fun collectSuperclasses(classDescriptor: Any): MutableIterable<Any> {
        val superTypeEntries =
            (classDescriptor as ClassDescriptor).getTypeConstructor().getSupertypes()
        val result = ArrayList<Any>()
        for (superType in superTypeEntries) {
            val definition =
                (superType as SupertypeType).getConstructor().getDeclarationDescriptor()?.getOriginal() as? ClassDescriptor
            if (definition != null) {
                val resolvedDef =
                    (delegate as ClassMapper).mapClass(definition)
                        ?: definition
                result.add(resolvedDef)
            }
        }
        val classDefs = result
        return classDefs
    }

    /**
     * The child's decorated top edge minus its top margin; an edge of 100 with a margin of 8 gives
     * 92.
     */
    override fun getTopSpace(view: View): Int =
        (delegate as ViewGroupState).decoratedTop(view) -
                (view.layoutParams as ChildLayoutParams).topMargin

    /**
     * Reports the delegate's top padding rather than a count of items.
     */
    override val count: Int
        get() = (delegate as ViewGroupState).getPaddingTop()

    /**
     * Fails with IllegalStateException if the lifecycle is already DESTROYED. Otherwise it
     * registers a new observer for the source and returns a DeferredCall holding both the
     * lifecycle and that observer.
     */
    override fun attachToLifecycle(source: CompositionView): Action {
        val lifecycle = delegate as Lifecycle
        check(lifecycle.currentState > Lifecycle.State.DESTROYED) {
            "Cannot configure $source to disposeComposition at Lifecycle ON_DESTROY: ${lifecycle}is already destroyed"
        }
        val observer = LifecycleStateObserver(source, 1)
        lifecycle.addObserver(observer)
        return DeferredCall(8, lifecycle, observer)
    }

    /**
     * Needs the state-flow delegate made for kind 6.
     */
    fun getStateValue() =
        (delegate as MutableStateFlow<DataState>).value

    /**
     * If the loader already reports state 1, it returns a fixed true value and registers nothing.
     * Otherwise it returns a mutable state that starts false and hands it to a callback registered
     * with the loader.
     */
    fun fontLoadedState(): State<Boolean> {
        val loader = FontLoader.get()
        if (loader.loadState() == 1) {
            return FixedValue(true)
        }
        val state = mutableStateOf(false)
        loader.registerCallback(LoadCallback(state, this))
        return state
    }

    suspend fun pickPlayableChannel(): PlayableChannel {
        // Trims both URLs. An empty or missing playback URL rejects the entry, while an empty
        // license URL only becomes null. Example: a url of "  " gives null.
        fun toUrlPair(entry: PlaybackEntry?): Pair<String, String?>? {
            val url = (entry?.url?.trim() ?: "").takeIf { it.isNotEmpty() } ?: return null
            val licenseUrl = (entry?.licenseUrl?.trim() ?: "").takeIf { it.isNotEmpty() }
            return Pair(url, licenseUrl)
        }

        val response = (delegate as ChatApi).getChannels()
        // Channels are scanned in the order the response lists them. The first channel with a
        // usable URL is returned, and channels with no playback or no URL map are skipped.
        for (channel in response.channels) {
            val playback = channel.playback ?: continue
            val urls = playback.urls ?: continue
            val platforms = listOf(
                "amazon_firetv", "connected_tv", "android", "google_tv", "roku", "web", "ios",
                "html5", "xbox", "playstation", "chromecast", "apple_tv", "vizio"
            )
            // Preferred platforms first, then any entry with a non-empty URL.
            val picked = platforms.firstNotNullOfOrNull { toUrlPair(urls[it]) }
                ?: urls.values.firstNotNullOfOrNull { toUrlPair(it) }
                ?: continue
            val (url, licenseUrl) = picked
            val title = channel.title
            // Falls back to the non-blank detail name and then to "Channel " plus the id, so the
            // name is never blank.
            val name = if (title != null && !title.isBlank()) {
                title
            } else {
                val detailsName = channel.details?.name
                if (detailsName != null && !detailsName.isBlank()) detailsName else "Channel ${channel.id}"
            }
            return PlayableChannel(
                channel.id,
                channel.channelNumber,
                name,
                channel.imageUrl,
                url,
                licenseUrl,
                playback.drm?.let { DrmMapper.toConfig(it) }
            )
        }
        // Reached when no channel yields a non-empty URL, including when the response has no
        // channels at all.
        throw IllegalStateException("No playable channels found (all playback URLs empty).")
    }

    /**
     * runCatching turns both network failures and the not-found error into a failed Result instead
     * of throwing. The trimmed argument is sent as the id filter with one fixed platform.
     */
    suspend fun fetchChannel(date: String) = runCatching {
        val response = (delegate as ChatApi).getChannels(ids = date.trim(), platform = "google_tv")
        val channel = response.channels.firstOrNull { it.playback != null }
            ?: throw IllegalStateException("Channel not found or has no playback: $date")
        ChannelMapper.toModel(channel)
    }

    /**
     * Tries three sources in order: the reader's own source, then the highlight value, then the
     * content timestamp. A value of 16 at either of the first two counts as absent and moves on to
     * the next. The last source is returned even if it is 16.
     */
    override fun readDuration() = (delegate as Reader2).let {
        it.source.readDuration()
            .takeIf { size1 -> size1 != 16L }
            ?: (ReaderState.read(it, HighlightColors.LOCAL) as ReaderValue?)
                ?.value
                ?.takeIf { size2 -> size2 != 16L }
            ?: (ReaderState.read(it, ContentColors.LOCAL) as Timestamp)
                .value
    }

    /**
     * Reads two bytes big-endian; 0x12 then 0x34 give 0x1234, which is 4660. Either byte at end of
     * stream throws.
     */
    override fun readUnsignedShort() =
        (readByte().toUInt().shl(8) + readByte().toUInt()).toInt()

    /**
     * skip may return 0 without the stream being at its end, so a single read() tells a stall from
     * the end. Example: for n = 10, a skip of 4 and then a successful read leave 5. The result is
     * the number actually skipped, which is less than n only at end of stream.
     */
    override fun skipBytes(n: Long) = (delegate as InputStream).run {
        var remaining = n
        while (remaining > 0) {
            val skipped = skip(remaining)
            if (skipped > 0) {
                remaining -= skipped
            } else if (read() != -1) {
                remaining--
            } else {
                break
            }
        }

        n - remaining
    }

    /**
     * Returns the next byte as a value from 0 to 255 and throws EndOfStreamException at end of
     * stream instead of returning -1.
     */
    override fun readByte() = (delegate as InputStream)
        .read()
        .takeIf { it != -1 }
        ?.toShort()
        ?: (throw EndOfStreamException())

    fun findKotlinClass(
        classId: ClassId,
        metadataVersion: MetadataVersion
    ): KotlinClassResult? {
        // Builds the binary class name: nested names are joined with "$" and prefixed by the
        // package unless it is the root. Example: Outer.Inner in package a.b becomes
        // a.b.Outer$Inner.
        var suffix = classId.relativeClassName.qualified.text.replace('.', '$')
        val packageName = classId.packageFqName
        if (!packageName.qualified.isRoot()) {
            suffix = "$packageName.$suffix"
        }
        val klass = ClassLoaderUtils
            .loadClass(suffix, delegate as ClassLoader)
        // Returns null both when the class cannot be loaded and when it has no readable header.
        if (klass != null) {
            val header = ClassMapper2.read(klass)
            if (header != null) {
                return KotlinClassResult(
                    header,
                    13
                )
            }
        }
        return null
    }

    fun submitFetchTask(
        context: Context,
        app: String,
        errorCode: MultiTypeHolder,
    ): FutureTask<*> {
        // The executor runs the task; for the kind 29 single-thread executor, tasks run one at a
        // time in submission order. The caller can wait on or cancel the returned future.
        val r = FetchState(context, app, errorCode)
        val future = FutureTask(r)
        (delegate as ExecutorService).execute(future)
        return future
    }

    // Replaces the current state with [newState] unless the current one is final or at least as new.
    fun updateDataState(newState: DataState) {
        // A compare-and-set loop: if another thread changes the value between the read and the
        // set, the loop rereads and decides again, so no update is lost. DataStateA and DataStateB
        // are always replaced, DataStateD is kept, and DataStateE throws.
        val state = delegate as MutableStateFlow<DataState>
        do {
            val current = state.value
            val next = when (current) {
                is DataStateA, DataStateB -> newState
                is DataStateC -> if (newState.a > current.a) newState else current
                is DataStateD -> current
                is DataStateE -> {
                    error(
                        "This is a bug in DataStore. Please file a bug at: " +
                                "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }
        } while (!state.compareAndSet(current, next))
    }

    fun queryNtpServer(host: String, timeout: Long?): NtpResult {
        var socket: DatagramSocket? = null
        try {
            val address = InetAddress.getByName(host)
            socket = DatagramSocket()
            // A null timeout throws NullPointerException before anything is sent; the finally
            // block closes the socket on every path.
            socket.soTimeout = timeout!!.toInt()

            // An NTP packet is 48 bytes and port 123 is the standard NTP port.
            val buffer = ByteArray(48)
            val datagramPacket = DatagramPacket(buffer, 48, address, 123)
            // Leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 27
            // Wall time and time since boot are taken together. The response time is then the
            // request wall time plus the elapsed boot time, so a wall-clock change during the
            // round trip does not skew it.
            val requestTicks = System.currentTimeMillis()
            val requestTicksFromBoot = SystemClock.elapsedRealtime()
            val requestTime = requestTicks / 1000L
            // Seconds between the NTP epoch (1900) and the Unix epoch
            val seconds = requestTime + 2208988800L
            buffer[40] = (seconds shr 24).toByte()
            buffer[41] = (seconds shr 16).toByte()
            buffer[42] = (seconds shr 8).toByte()
            buffer[43] = seconds.toByte()
            // Scales the millisecond remainder to a 32-bit fraction; 500 ms gives 2147483648. Only
            // the top three bytes are written, and the lowest byte gets a random value.
            val fraction = (requestTicks - requestTime * 1000L) * 4294967296L / 1000L
            buffer[44] = (fraction shr 24).toByte()
            buffer[45] = (fraction shr 16).toByte()
            buffer[46] = (fraction shr 8).toByte()
            buffer[47] = (Math.random() * 255.0).toInt().toByte()
            socket.send(datagramPacket)

            // The receive overwrites this copy, so the response length is 48 bytes.
            val response = Arrays.copyOf(buffer, 48)
            socket.receive(DatagramPacket(response, response.size))
            val responseTicksFromBoot = SystemClock.elapsedRealtime()
            val responseTicks = responseTicksFromBoot - requestTicksFromBoot + requestTicks
            val header = response[0]
            val stratum = response[1].toInt() and 0xff
            // The server echoes the request's transmit time here, so this is the time the request
            // was sent.
            val originateTime = readNtpTimestamp(24, response)
            val receiveTime = readNtpTimestamp(32, response)
            val transmitTime = readNtpTimestamp(40, response)
            // Passes the leap indicator from the top two bits and the mode from the low three
            // bits.
            validateNtpHeader(
                (header.toInt() shr 6 and 3).toByte(),
                (header.toInt() and 7).toByte(),
                stratum,
                transmitTime
            )
            // Averages the two one-way differences. Example: originate 1000, receive 1600,
            // transmit 1610 and local response 1020 give ((1610 - 1020) + (1600 - 1000)) / 2 = 595
            // ms.
            val clockOffset = (transmitTime - responseTicks + (receiveTime - originateTime)) / 2L

            return NtpResult(responseTicks, responseTicksFromBoot, clockOffset, delegate as ConfigDb)
        } finally {
            socket?.close()
        }
    }

    companion object {
        @JvmStatic
        fun readUnsigned32Impl(i: Int, bytes: ByteArray): Long {
            val first: Int = bytes[i].toUInt()
                .and(128.toUInt())
                .let {
                    if (it == 128.toUInt()) {
                        bytes[i]
                            .toUInt()
                            .and(127u)
                            .plus(128u)
                            .toInt()
                    } else bytes[i].toUInt().toInt()
                }
            val second: Int = bytes[i + 1].toUInt()
                .and(128.toUInt())
                .let {
                    if (it == 128.toUInt()) {
                        bytes[i + 1]
                            .toUInt()
                            .and(127u)
                            .plus(128u)
                            .toInt()
                    } else bytes[i + 1].toUInt().toInt()
                }
            val third: Int = bytes[i + 2].toUInt()
                .and(128.toUInt())
                .let {
                    if (it == 128.toUInt()) {
                        bytes[i + 2]
                            .toUInt()
                            .and(127u)
                            .plus(128u)
                            .toInt()
                    } else bytes[i + 2].toUInt().toInt()
                }
            val fourth: Int = bytes[i + 3].toUInt()
                .and(128.toUInt())
                .let {
                    if (it == 128.toUInt()) {
                        bytes[i + 3]
                            .toUInt()
                            .and(127u)
                            .plus(128u)
                            .toInt()
                    } else bytes[i + 3].toUInt().toInt()
                }

            return (first.toUInt().shl(24) + second.toUInt().shl(16) + third.toUInt()
                .shl(8) + fourth.toUInt()).toLong()
        }

        // Converts an NTP timestamp (seconds since 1900 and a 32-bit fraction) to Unix milliseconds.
        @JvmStatic
        fun readNtpTimestamp(i: Int, bytes: ByteArray): Long {
            val seconds = readUnsigned32Impl(i, bytes)
            val fraction = readUnsigned32Impl(i + 4, bytes)

            // Example: seconds of 2208988801 and a fraction of 0x80000000 give 1000 + 500 = 1500
            // ms.
            return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L)
        }

        @JvmStatic
        fun validateNtpHeader(first: Byte, mode: Byte, i: Int, centralTime: Long) {
            when (first) {
                3.toByte() -> throw SntpException("unsynchronized server")
            }
            when (mode) {
                4.toByte(), 5.toByte(), -> { }
                else -> throw SntpException("untrusted mode: $mode")
            }
            if (i == 0 || i > 15)
                throw SntpException("untrusted stratum: $i")
            if (centralTime == 0L)
                throw SntpException("zero transmitTime")
        }
    }
}
