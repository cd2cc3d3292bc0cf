/*
 * Five unrelated behaviours share one mutable Long named bits and one untyped delegate, and type
 * records which behaviour an instance serves. Most methods cast delegate to the kind they need, so
 * a method called on an instance built for another role throws on that cast. As a bit set, bits
 * holds positions 0..63 and a chain of child instances holds each next 64 positions, with children
 * created on demand. As a segment index or an extractor input, bits is an offset subtracted from
 * the delegate's times or positions. As a slop tracker, bits holds two packed floats, and as a
 * header reader it holds the remaining character budget.
 */
package app.media.sort

import app.compat.Orientation
import app.receivers.HeaderBuilder
import extractor.ChunkTable
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import geometry.PixelDelta
import http.Headers
import seeking.ShiftedSeekMap
import segment.ByteRange
import streams.ChatRepository
import util.ArraySearch
import util.Checks
import kotlin.math.abs
import kotlin.math.sign

/**
 * Holder whose role is chosen by [type]: a bit set that grows through a
 * chained [delegate], a time-shifted view over a chunk table, a
 * position-shifted extractor input and output, a slop tracker for packed
 * offsets, or a reader for a block of header lines.
 */
class BitTrackingExtractor : SegmentIndex, ExtractorInput, ExtractorOutput {

    /**
     * Role selector set by each constructor; only toString reads it, and only value 3 changes its
     * output, to the bit chain.
     */
    @JvmField
    var type: Int = 0

    /**
     * Meaning depends on role: one 64-bit word of the bit set, a time or position offset, two
     * Float bit patterns (x in the high 32 bits, y in the low), or the remaining header budget.
     */
    @JvmField
    var bits: Long = 0

    /**
     * Next word of the bit set, a ChunkTable, a wrapped ExtractorInput or ExtractorOutput, an
     * Orientation (null tracks both axes freely), or a ChatRepository.
     */
    @JvmField
    var delegate: Any? = null

    constructor(bits: Long, delegate: Any?, type: Int) {
        this.type = type
        this.bits = bits
        this.delegate = delegate
    }

    /**
     * Same effect as the constructor above; only the parameter order differs.
     */
    constructor(delegate: Any?, bits: Long, type: Int) {
        this.type = type
        this.delegate = delegate
        this.bits = bits
    }

    constructor(source: ChatRepository) {
        type = 2
        delegate = source
        // Remaining character budget for the header block.
        bits = 262144L
    }

    /**
     * The check rejects a start beyond the input's current position, so the shifted position
     * reported by this holder is not negative at construction.
     */
    constructor(input: ExtractorInput, startPosition: Long) {
        type = 5
        delegate = input
        Checks.checkArgument(input.position >= startPosition)
        bits = startPosition
    }

    /**
     * Empty bit-set word with no child; the chain grows from here as higher bits are set or
     * carried.
     */
    constructor() {
        type = 3
        bits = 0L
    }

    /**
     * Slop tracker whose accumulated delta starts at zero.
     */
    constructor(orientation: Orientation?) : this(orientation, 0L, 1)

    override fun firstSegmentNum(): Long = 0L

    /**
     * Zeroes this word and every chained word but keeps the chain allocated.
     */
    fun reset() {
        bits = 0L
        (delegate as BitTrackingExtractor?)?.reset()
    }

    override fun segmentCount(periodDuration: Long): Long = (delegate as ChunkTable).count.toLong()

    override fun availableSegmentCount(periodDuration: Long, now: Long): Long =
        (delegate as ChunkTable).count.toLong()

    /**
     * Reported times are the table's times minus the offset in bits; segmentNumAt applies the
     * inverse shift.
     */
    override fun segmentTime(segmentNum: Long): Long =
        (delegate as ChunkTable).times[segmentNum.toInt()] - bits

    override fun readOrPeek(
        target: ByteArray,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean,
    ): Boolean = (delegate as ExtractorInput).readOrPeek(target, offset, length, allowEndOfInput)

    override fun writeData(offset: Int, buffer: ByteArray, length: Int) {
        (delegate as ExtractorInput).writeData(offset, buffer, length)
    }

    override fun peekOrSkip(length: Int, allowEndOfInput: Boolean): Boolean =
        (delegate as ExtractorInput).peekOrSkip(length, allowEndOfInput)

    override fun tryReadFully(
        target: ByteArray,
        offset: Int,
        length: Int,
        allowEndOfInput: Boolean,
    ): Boolean = (delegate as ExtractorInput).tryReadFully(target, offset, length, allowEndOfInput)

    override fun endTracks() {
        (delegate as ExtractorOutput).endTracks()
    }

    /**
     * Position-like values are shifted down by the start offset, while reads, peeks and skips pass
     * through unchanged because they take lengths, not positions.
     */
    override val peekPosition: Long
        get() = (delegate as ExtractorInput).peekPosition - bits

    override fun setPeekLimit(limit: Int) {
        (delegate as ExtractorInput).setPeekLimit(limit)
    }

    override val length: Long
        get() = (delegate as ExtractorInput).length - bits

    override val position: Long
        get() = (delegate as ExtractorInput).position - bits

    override fun peek(offset: Int, buffer: ByteArray, length: Int): Int =
        (delegate as ExtractorInput).peek(offset, buffer, length)

    override fun skip(length: Int): Int = (delegate as ExtractorInput).skip(length)

    override fun resetPeekPosition() {
        (delegate as ExtractorInput).resetPeekPosition()
    }

    override fun skipBytes(length: Int) {
        (delegate as ExtractorInput).skipBytes(length)
    }

    override fun segmentDuration(segmentNum: Long, periodDuration: Long): Long =
        (delegate as ChunkTable).durations[segmentNum.toInt()]

    /** Returns the offset past the slop, or an unspecified offset (both coordinates NaN) while within it. */
    fun resolveSeekTarget(dx: Long, dy: Long, deadzoneSize: Float): Long {
        // The delta accumulates into bits on every call and is never reduced here, so the slop is
        // only removed from the returned value.
        val change = PixelDelta.subtract(dx, dy)
        val total = PixelDelta.add(this.bits, change)
        this.bits = total
        // The dead zone is left once the total's distance (free tracking) or the absolute
        // main-axis component (oriented tracking) reaches deadzoneSize.
        if ((if ((delegate as Orientation?) == null) PixelDelta.distance(total) else abs(mainAxis(total))) >= deadzoneSize) {
            if ((delegate as Orientation?) == null) {
                val current = this.bits
                val dim = PixelDelta.distance(current)
                // Normalises the total to a unit direction, e.g. if distance gives 5 for (3, 4)
                // the direction is (0.6, 0.8), which is then scaled by deadzoneSize as the slop to
                // subtract.
                val resultX = Float.fromBits((current shr 32).toInt()) / dim
                val resultY = Float.fromBits((current and 0xFFFFFFFFL).toInt()) / dim
                val presult = resultX.toRawBits().toLong()
                val slop = PixelDelta.scale(
                    resultY.toRawBits().toLong() and 0xFFFFFFFFL or (presult shl 32),
                    deadzoneSize
                )
                return PixelDelta.subtract(this.bits, slop)
            }
            // Moves the main axis toward zero by deadzoneSize while keeping its sign: with a dead
            // zone of 4, 10 becomes 6 and -10 becomes -6; the cross axis passes through unchanged.
            val main = mainAxis(this.bits) - sign(mainAxis(this.bits)) * deadzoneSize
            val current = this.bits
            val orientation = delegate as Orientation?
            val horizontal = Orientation.Horizontal
            val cross = Float.fromBits(
                (if (orientation == horizontal) current and 0xFFFFFFFFL else current shr 32).toInt()
            )
            // Horizontal keeps the main axis in the high word, as mainAxis reads it; otherwise
            // main goes into the low word and cross into the high.
            if ((delegate as Orientation?) == horizontal) {
                val mainBits = main.toRawBits().toLong()
                return cross.toRawBits().toLong() and 0xFFFFFFFFL or (mainBits shl 32)
            }
            val crossBits = cross.toRawBits().toLong()
            return main.toRawBits().toLong() and 0xFFFFFFFFL or (crossBits shl 32)
        }
        return 9205357640488583168L
    }

    fun clearBit(n: Int) {
        // Unlike setBit this never allocates a child, so clearing a bit past the end of the chain
        // does nothing.
        if (n >= 64) {
            (delegate as BitTrackingExtractor?)?.clearBit(n - 64)
            return
        }
        bits = bits and (1L shl n).inv()
    }

    override fun firstAvailableSegmentNum(periodDuration: Long, now: Long): Long = 0L

    fun countBitsBefore(n: Int): Int {
        val child = delegate as BitTrackingExtractor?
        if (child == null) {
            // Kotlin takes Long shift counts mod 64, so 1L shl 64 is 1 and the mask would be
            // empty; for n >= 64 the whole word is counted instead.
            if (n >= 64) {
                return bits.countOneBits()
            }
            return (bits and ((1L shl n) - 1)).countOneBits()
        }
        if (n < 64) {
            return (bits and ((1L shl n) - 1)).countOneBits()
        }
        // All 64 bits of this word lie below n, so they are added to the child's count for n - 64.
        return child.countBitsBefore(n - 64) + bits.countOneBits()
    }

    // Unset time.
    override fun nextSegmentAvailableTime(periodDuration: Long, now: Long): Long = -9223372036854775807L

    override fun segmentRange(segmentNum: Long): ByteRange {
        val index = segmentNum.toInt()
        val table = delegate as ChunkTable
        return ByteRange(null, table.offsets[index], table.sizes[index].toLong())
    }

    override fun read(data: ByteArray, offset: Int, length: Int): Int =
        (delegate as ExtractorInput).read(data, offset, length)

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as ExtractorInput).readFully(buffer, offset, length)
    }

    fun ensureChild() {
        if ((delegate as BitTrackingExtractor?) == null) {
            this.delegate = BitTrackingExtractor()
        }
    }

    override fun seekMap(seekMap: SeekMap) {
        // The delegate output receives a ShiftedSeekMap built from this holder and the given map
        // instead of the map itself.
        val shifted = ShiftedSeekMap(this, seekMap, seekMap)
        (delegate as ExtractorOutput).seekMap(shifted)
    }

    fun isBitSet(n: Int): Boolean {
        // A query past 63 allocates an empty child word, so a read can lengthen the chain; a
        // freshly created child reads as false.
        if (n >= 64) {
            ensureChild()
            return (delegate as BitTrackingExtractor).isBitSet(n - 64)
        }
        return bits and (1L shl n) != 0L
    }

    override fun toString(): String {
        when (type) {
            // Prints the higher words first, joined by "xx", each without leading zeros unless its
            // top bit is set.
            3 -> return if ((delegate as BitTrackingExtractor?) == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                (delegate as BitTrackingExtractor).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
        }
        return super.toString()
    }

    override fun track(id: Int, type: Int): TrackOutput = (delegate as ExtractorOutput).track(id, type)

    override fun segmentNumAt(time: Long, periodDuration: Long): Long {
        // Adds the offset back to turn a reported time into table time, e.g. offset 100 and time
        // 50 search for 150 with ArraySearch.floorIndex.
        val shifted = time + bits
        return ArraySearch.floorIndex((delegate as ChunkTable).times, shifted, true).toLong()
    }

    fun insertBit(n: Int, value: Boolean) {
        if (n >= 64) {
            ensureChild()
            (delegate as BitTrackingExtractor).insertBit(n - 64, value)
            return
        }
        // Captures bit 63 before the shift pushes it out, so it can be carried into bit 0 of the
        // child.
        val out = bits < 0
        val mask = (1L shl n) - 1
        // Bits at and above n move up one place and lower bits stay put; e.g. 0b101 with n = 1
        // becomes 0b1001, and inserting true then gives 0b1011.
        bits = (bits and mask.inv()) shl 1 or (bits and mask)
        if (value) {
            setBit(n)
        } else {
            clearBit(n)
        }
        // An existing chain must shift even when the carry is false, since every child word moves
        // up too; a new child is created only when a set bit is carried out.
        if (out || (delegate as BitTrackingExtractor?) != null) {
            ensureChild()
            (delegate as BitTrackingExtractor).insertBit(0, out)
        }
    }

    /**
     * Horizontal reads the high 32 bits, otherwise the low 32 bits, matching how resolveSeekTarget
     * packs the result.
     */
    fun mainAxis(state: Long): Float =
        if ((delegate as Orientation?) == Orientation.Horizontal)
            Float.fromBits((state shr 32).toInt())
        else
            Float.fromBits((state and 0xFFFFFFFFL).toInt())

    override fun isExplicit(): Boolean = true

    fun readHeaders(): Headers {
        val builder = HeaderBuilder(1, 0.toByte())
        while (true) {
            // The remaining budget in bits is passed to readLine, and each line's length is then
            // charged against it; an empty line ends the block.
            val line = (delegate as ChatRepository).readLine(bits)
            bits -= line.length
            if (line.length == 0) {
                return builder.build()
            }
            // The search starts at index 1, so a leading colon stays in the name: "a:b" gives
            // ("a", "b") and ":x:y" gives (":x", "y"); values are not trimmed.
            val index = line.indexOf(':', 1)
            if (index != -1) {
                val substring = line.substring(0, index)
                val substring2 = line.substring(index + 1)
                builder.add(substring, substring2)
            } else if (line[0] == ':') {
                val substring = line.substring(1)
                builder.add("", substring)
            } else {
                // Lines with no colon at all are kept whole as the value, with an empty name.
                builder.add("", line)
            }
        }
    }

    fun removeBit(n: Int): Boolean {
        if (n >= 64) {
            ensureChild()
            return (delegate as BitTrackingExtractor).removeBit(n - 64)
        }
        val bit = 1L shl n
        val current = bits
        val value = (current and bit) != 0L
        val cleared = current and bit.inv()
        bits = cleared
        val mask = bit - 1
        // Bits above n shift down one place; the vacated top bit is 0 because bit n was cleared
        // and the lower bits were masked out before rotating.
        bits = cleared and mask or java.lang.Long.rotateRight(mask.inv() and cleared, 1)
        (delegate as BitTrackingExtractor?)?.let {
            // Pulls the child's lowest bit up into bit 63 and shifts the child down in turn;
            // emptied child words stay in the chain.
            if (it.isBitSet(0)) {
                setBit(63)
            }
            it.removeBit(0)
        }
        return value
    }

    fun setBit(n: Int) {
        if (n >= 64) {
            ensureChild()
            (delegate as BitTrackingExtractor).setBit(n - 64)
            return
        }
        bits = bits or (1L shl n)
    }
}
