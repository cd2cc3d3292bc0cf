/*
 * Implements many unrelated interfaces in one class, and kind picks the behaviour in two places:
 * initialize branches on 14 and getState on 22. Most interface methods are empty or return
 * constants. The ones that do real work resolve typefaces by font weight, write GIF data to a
 * file, find the SSL socket class for an adapter and build a SQLite open helper. The companion
 * adds byte helpers (copy, hex decode, UTF-8 encode), a binary search over a newline-separated
 * table of dotted names, and deleteSurroundingText, which widens a deletion to whole UnitSpan
 * ranges.
 */
package tracing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Log
import accessibility.AccessibilityInfo
import events.BrightnessSource
import app.brightness.BrightnessState
import app.brightness.impl.BrightnessStateImpl
import app.bytes.ByteChecks
import app.bytes.ImmutableBytes
import app.config.ConfigProvider
import app.device.DatadogContext
import image.cache.Options
import image.cache.SizedFileEncoder
import app.files.FileUtils
import app.fonts.FontFamily
import app.fonts.FontFamilyResolver
import app.fonts.FontLoader
import app.fonts.FontStyle
import app.fonts.mapping.FontStyleMapper
import app.gif.GifDrawable
import app.images.ImageCache
import app.images.ImageEncoder
import app.images.StreamMediaDataSource
import app.indexing.Indices
import app.input.EditingConnection
import app.loaders.ByteArrayLoader
import app.loaders.ConnectingStatus
import app.loaders.FontFamilyRegistry
import app.loaders.ImageDecoder
import app.loaders.StreamEncoderKey
import app.metrics.BatchFile
import app.metrics.MetricsReporter
import app.events.BatchData
import app.events.BatchId
import app.events.EventPipelineLauncher
import app.events.NoOpBlock
import app.requests.ImageRequest
import app.resources.ResourceReader
import app.sockets.ClassSocketAdapter
import app.sockets.PlatformHook
import app.sockets.SocketAdapter
import app.spans.UnitSpan
import app.sqlite.SqliteOpenConfig
import app.sqlite.SqliteOpenHelper
import type.inference.SqliteOpenHelperFactory
import app.sqlite.callbacks.SqliteCallback
import app.sqlite.framework.DefaultSqliteOpenHelper
import app.streams.StreamSupplier
import app.support.HexDigits
import app.tasks.PendingTask
import app.text.TrackedText
import app.tracks.TrackFactory
import shared.SeekMap
import shared.TextMeasurer
import shared.TrackKind
import shared.TrackKindImpl
import shared.TypeResolver
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.UUID
import javax.net.ssl.SSLSocket
import kotlin.math.max
import kotlin.math.min

open class Clock(@JvmField val kind: Int) : StreamSupplier, PlatformHook, TypeResolver, TextMeasurer,
    ImageDecoder, ResourceReader, TrackFactory, ImageCache, ImageEncoder, ConfigProvider,
    SqliteOpenHelperFactory, MetricsReporter, BrightnessSource, FontFamilyResolver, FontLoader,
    SizedFileEncoder, EventPipelineLauncher {

    /**
     * The predicate is ignored; this constructor always sets kind to 18.
     */
    constructor(predicate: Function1<*, *>) : this(18)

    /**
     * Each call returns a new TrackKindImpl; id and type are not used.
     */
    override fun track(id: Int, type: Int): TrackKind {
        return TrackKindImpl()
    }

    /**
     * Throws if model is null or is not a UUID; otherwise returns the standard dashed UUID text.
     */
    override fun serialize(model: Any?): String {
        val uuid = model as UUID
        return uuid.toString()
    }

    override fun initialize(retriever: MediaMetadataRetriever, data: Any?) {
        // Kind 14 expects a ByteBuffer, wrapped so the retriever can read from memory; any other
        // kind expects a ParcelFileDescriptor. A value of the wrong type throws
        // ClassCastException.
        when (kind) {
            14 -> {
                val buffer = data as ByteBuffer
                retriever.setDataSource(StreamMediaDataSource(buffer))
            }
            else -> {
                val file = data as ParcelFileDescriptor
                retriever.setDataSource(file.fileDescriptor)
            }
        }
    }

    override fun resolveTypeface(
        fontFamily: FontFamily,
        fontStyle: FontStyle,
        style: Int
    ): Typeface? {
        // Integer division buckets the weight by hundreds: 350 gives 3 and maps to
        // sans-serif-light, 900 gives 9 and maps to sans-serif-black, and 700 gives 7, which no
        // branch lists, so it uses sans-serif.
        val weight = fontStyle.weight / 100

        val fontFamilyName: String = when {
            weight in 0..1 -> "sans-serif-thin"
            weight in 2..3 -> "sans-serif-light"
            weight == 4 -> "sans-serif"
            weight == 5 -> "sans-serif-medium"
            weight in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }

        val typefaceFromWeight =
            fontFamilyName.takeIf { it.isNotEmpty() }?.let {
                createTypeface(
                    it,
                    fontStyle,
                    style
                )
            }

        // Only keep the named typeface if the platform did not fall back to a default one.
        val typeface = typefaceFromWeight?.takeIf {
            it != Typeface.create(Typeface.DEFAULT, FontStyleMapper.map(style, fontStyle)) &&
                it != createTypeface(null, fontStyle, style)
        }

        // If the named family was dropped because it matched a default, plain sans-serif with the
        // same style is used, so the result is never null.
        return typeface ?: createTypeface(
            "sans-serif",
            fontStyle,
            style
        )
    }

    /**
     * Goes through createTypeface with no name, so style 0 with FontStyle.NORMAL returns
     * Typeface.DEFAULT and anything else returns the platform default for the mapped style.
     */
    override fun createDefault(style: Int, fontStyle: FontStyle): Typeface {
        return createTypeface(null, fontStyle, style)
    }

    /**
     * Returns 1 whatever options are given.
     */
    override fun getEncodeStrategy(options: Options?): Int {
        return 1
    }

    override fun getTypeName(): String {
        return "UNKNOWN"
    }

    override fun getStateName(): String {
        return "UNKNOWN"
    }

    override fun release() {
    }

    override fun transform(value: Long): Long {
        return value
    }

    override fun encode(data: Any?, file: File, options: Options?): Boolean {
        // data must be a PendingTask whose result is a GifDrawable; any other type throws before
        // the try.
        val gif = (data as PendingTask).get() as GifDrawable
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it out does not move
            // the decoder's buffer position.
            FileUtils.write(gif.state.frameLoader.decoder.buffer.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun reset() {
    }

    override fun onStop() {
    }

    override fun confirmBatch(batchId: BatchId?, indices: Indices?, deleteBatch: Boolean) {
    }

    override fun seekMap(map: SeekMap?) {
    }

    override fun flush() {
    }

    override fun onBitmapLoaded(request: ImageRequest?, bitmap: Bitmap?) {
    }

    override fun createLoader(registry: FontFamilyRegistry): ConnectingStatus {
        // The loader is built from the registry entry for the StreamEncoderKey and InputStream
        // pair.
        return ByteArrayLoader(registry.get(StreamEncoderKey::class.java, InputStream::class.java), 1)
    }

    override fun onFileWritten(batchFile: File, indices: Indices?, count: Int) {
    }

    /**
     * The same NoOpBlock is returned for every context.
     */
    override fun getEventFilter(datadogContext: DatadogContext): Function1<*, *> {
        return NoOpBlock
    }

    /**
     * Always null, so a caller reading batches gets none from here.
     */
    override fun readNextBatch(): BatchData? {
        return null
    }

    override fun onFileDeleted(batchFile: File, info: BatchFile?) {
    }

    override fun getState(): BrightnessState {
        // Kind 22 returns an AccessibilityInfo and every other kind a BrightnessStateImpl with
        // both arguments null; each call builds a new object.
        return when (kind) {
            22 -> {
                AccessibilityInfo()
            }

            else -> {
                BrightnessStateImpl(null, null)
            }
        }
    }

    override fun endTracks() {
    }

    override fun matchesSocket(socket: SSLSocket): Boolean {
        // A case-sensitive prefix match on the runtime class name; the false argument turns off
        // ignoreCase.
        return socket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.", false)
    }

    override fun createAdapter(socket: SSLSocket): SocketAdapter {
        val socketClass = socket.javaClass
        var current: Class<*> = socketClass
        // Walks up the superclass chain until a class with this simple name is found; when the
        // chain runs out, superclass is null and an AssertionError is thrown.
        while (current.simpleName != "OpenSSLSocketImpl") {
            current = current.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        // The adapter is built on the matching ancestor class, not on the socket's concrete class.
        return ClassSocketAdapter(current)
    }

    override fun createOpenHelper(configuration: SqliteOpenConfig): SqliteOpenHelper {
        // The config fields are untyped, so each cast throws ClassCastException if the config
        // holds the wrong type.
        return DefaultSqliteOpenHelper(
            configuration.context as Context,
            configuration.name as String,
            configuration.callback as SqliteCallback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }

    fun isTrackedText(sequence: CharSequence?): Boolean {
        return sequence is TrackedText
    }

    companion object {

        @JvmStatic
        fun bytesOf(data: ByteArray): ImmutableBytes {
            // The whole array is copied, so later writes to data do not change the returned bytes.
            val length = data.size
            ByteChecks.checkRange(data.size, 0, length)
            return ImmutableBytes(data.copyOfRange(0, length))
        }

        // Binary search over newline-separated entries, matching the labels joined by dots.
        @JvmStatic
        fun binarySearch(bytes: ImmutableBytes, labels: Array<ImmutableBytes>, labelIndex: Int): String? {
            // low and high are byte offsets into bytes, not entry indexes, and the search covers
            // [low, high).
            var low = 0
            var high = bytes.size()
            while (low < high) {
                var mid = (low + high) / 2
                // mid can land inside a line, so it steps back to the newline before it; on the
                // first line it stops at -1, giving start 0.
                while (mid > -1 && bytes.byteAt(mid).toInt() != '\n'.code) {
                    mid--
                }
                val start = mid + 1
                // The scan for the line end starts one byte past start and needs a newline after
                // every entry, including the last.
                var endOffset = 1
                var end = start + endOffset
                while (bytes.byteAt(end).toInt() != '\n'.code) {
                    endOffset++
                    end = start + endOffset
                }
                val lineLength = end - start

                // Each line is compared byte by byte against the labels from labelIndex onward,
                // with a dot inserted between consecutive labels.
                var currentLabel = labelIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compareResult = 0
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Masking with 0xff compares bytes as unsigned, so UTF-8 bytes of 0x80 and
                        // above sort after ASCII.
                        labelByte = labels[currentLabel].byteAt(labelByteIndex).toInt() and 0xff
                    }
                    val lineByte = bytes.byteAt(start + lineByteIndex).toInt() and 0xff
                    compareResult = labelByte - lineByte
                    if (compareResult != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        // Running out of line bytes first ends the comparison with compareResult
                        // 0; the length check below then decides the order.
                        break
                    }
                    if (labels[currentLabel].size() != labelByteIndex) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        // The last label has been fully matched, so there are no more key bytes to
                        // compare.
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // -1 offsets the increment on the dot iteration, so the next label starts
                    // reading at byte 0.
                    labelByteIndex = -1
                }

                // Positive means the key sorts after this line, so the search continues after it.
                // Negative falls through to high = mid. On a tie, leftover lengths decide: labels
                // a and b against line a.b leave 0 and 0 and return "a.b", while label a alone
                // leaves 0 against 2, so the key is shorter and the search moves left.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        // end is the line's newline, so end + 1 is the start of the next line.
                        low = end + 1
                        continue
                    }
                    val lineBytesLeft = lineLength - lineByteIndex
                    var labelBytesLeft = labels[currentLabel].size() - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size()
                    }
                    if (labelBytesLeft >= lineBytesLeft) {
                        if (labelBytesLeft <= lineBytesLeft) {
                            return bytes.slice(start, lineLength + start).decode(Charsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                // mid is the newline before the current line, or -1, so the next search covers
                // only earlier lines.
                high = mid
            }
            // null means no line equals the dotted key.
            return null
        }

        @JvmStatic
        fun createTypeface(name: String?, fontStyle: FontStyle, style: Int): Typeface {
            // A null name and an empty name are treated alike here and in the named branch below.
            if (style == 0 && fontStyle == FontStyle.NORMAL && name.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // The style int and FontStyle are combined into one platform style, used by both
            // remaining branches.
            val platformStyle = FontStyleMapper.map(style, fontStyle)
            if (!name.isNullOrEmpty()) {
                return Typeface.create(name, platformStyle)
            }
            return Typeface.defaultFromStyle(platformStyle)
        }

        @JvmStatic
        fun decodeHex(hex: String): ImmutableBytes {
            // Each byte needs two digits, so an odd-length string throws before anything is
            // decoded.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            val byteCount = hex.length / 2
            val result = ByteArray(byteCount)
            for (index in 0 until byteCount) {
                val charIndex = index * 2
                // The first digit of each pair gives the upper four bits: digit values 1 and 15
                // give (1 shl 4) + 15 = 31.
                val high = HexDigits.valueOf(hex[charIndex]) shl 4
                result[index] = (HexDigits.valueOf(hex[charIndex + 1]) + high).toByte()
            }
            return ImmutableBytes(result)
        }

        @JvmStatic
        fun String.toUtf8Bytes(): ImmutableBytes {
            val bytes = toByteArray(Charsets.UTF_8)
            val result = ImmutableBytes(bytes)
            // The source string is stored on the result as cachedText alongside the encoded bytes.
            result.cachedText = this
            return result
        }

        // Deletes text around a collapsed selection, widening the range to cover whole unit spans.
        @JvmStatic
        fun deleteSurroundingText(
            connection: EditingConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // A null editable or a negative length returns false without touching the text.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed caret goes on; a range selection or a missing selection returns
                // false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Step back over code points; an unpaired surrogate yields -1.
                        var remainingBefore = max(beforeLength, 0)
                        val textLengthBefore = editable.length
                        var start = -1
                        // A caret outside the text leaves start at -1, which leads to false below.
                        if (selectionStart >= 0 && textLengthBefore >= selectionStart && remainingBefore >= 0) {
                            var index = selectionStart
                            var awaitingHigh = false
                            while (true) {
                                if (remainingBefore == 0) {
                                    start = index
                                    break
                                }
                                index--
                                if (index < 0) {
                                    // Reaching the start of the text counts as success unless it
                                    // stops between the two halves of a surrogate pair.
                                    if (!awaitingHigh) {
                                        start = 0
                                    }
                                    break
                                }
                                val charAt = editable[index]
                                // A low surrogate was just passed, so this character must be its
                                // high half; together they count as one code point.
                                if (awaitingHigh) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        break
                                    }
                                    remainingBefore--
                                    awaitingHigh = false
                                    continue
                                }
                                if (!Character.isSurrogate(charAt)) {
                                    remainingBefore--
                                    continue
                                }
                                // A high surrogate met while stepping back has no low half after
                                // it, so start stays -1.
                                if (Character.isHighSurrogate(charAt)) {
                                    break
                                }
                                // Example: with text a followed by an emoji and the caret at 3,
                                // beforeLength 1 passes the low half at index 2, then the high
                                // half at 1, and start becomes 1, so both chars are removed
                                // together.
                                awaitingHigh = true
                            }
                        }
                        selectionStart = start

                        // Step forward over code points; an unpaired surrogate yields -1.
                        var remainingAfter = max(afterLength, 0)
                        val textLengthAfter = editable.length
                        end = -1
                        if (selectionEnd >= 0 && textLengthAfter >= selectionEnd && remainingAfter >= 0) {
                            var index = selectionEnd
                            var awaitingLow = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    end = index
                                    break
                                }
                                // Reaching the end of the text counts as success unless a high
                                // surrogate is still waiting for its low half.
                                if (index >= textLengthAfter) {
                                    if (!awaitingLow) {
                                        end = textLengthAfter
                                    }
                                    break
                                }
                                val charAt = editable[index]
                                if (awaitingLow) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        break
                                    }
                                    remainingAfter--
                                    index++
                                    awaitingLow = false
                                    continue
                                }
                                if (!Character.isSurrogate(charAt)) {
                                    remainingAfter--
                                    index++
                                    continue
                                }
                                // A low surrogate without a high half before it is unpaired, so
                                // end stays -1.
                                if (Character.isLowSurrogate(charAt)) {
                                    break
                                }
                                index++
                                awaitingLow = true
                            }
                        }
                        // If either direction stopped on an unpaired surrogate, nothing is
                        // deleted.
                        if (selectionStart == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // In char mode the range is only clamped: caret 2 with beforeLength 5
                        // gives start 0, and afterLength past the text gives editable.length.
                        selectionStart = max(selectionStart - beforeLength, 0)
                        end = min(selectionEnd + afterLength, editable.length)
                    }
                    // Each UnitSpan that overlaps the range widens it to the span's full start and
                    // end, so a span is never cut in half.
                    val spans = editable.getSpans(selectionStart, end, UnitSpan::class.java)
                    // Text is deleted only when at least one UnitSpan overlaps the range; with
                    // none, the method returns false and leaves the text unchanged.
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = min(spanStart, selectionStart)
                            end = max(spanEnd, end)
                        }
                        // Clamped again so the widened bounds stay within the text before delete.
                        val from = max(selectionStart, 0)
                        val to = min(end, editable.length)
                        // The delete sits between beginBatchEdit and endBatchEdit, so the
                        // connection sees it as one batch edit.
                        connection.beginBatchEdit()
                        editable.delete(from, to)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }
    }
}
