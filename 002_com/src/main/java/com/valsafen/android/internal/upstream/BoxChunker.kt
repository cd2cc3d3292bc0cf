/*
 * Follows size-and-type box headers through a stream that arrives in chunks of any size. It
 * reports whether a chunk held the header of a new mdat box. State carries over between calls: the
 * bytes still owed to the current box, and any partial header left over from the previous chunk.
 */
package com.valsafen.android.internal.upstream

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import kotlin.math.min

/**
 * Tracks box boundaries in chunked data and detects the start of new mdat boxes
 */
internal class BoxChunker {
    private var previousBytes = Util.EMPTY_BYTE_ARRAY
    private var activeBoxBytesRemaining = 0

    /**
     * Process arbitrary amounts of bytes
     * @param chunk incoming chunk with any amount of boxes
     */
    fun processData(chunk: ByteArray): ChunkResult {
        val data = ParsableByteArray(if (previousBytes.isEmpty()) chunk else previousBytes + chunk)
        previousBytes = Util.EMPTY_BYTE_ARRAY

        var didStartNewMdat = false
        // Example: a 20-byte chunk that opens with a 16-byte mdat header sets the flag and leaves
        // 8 bytes owed. Those 8 bytes are skipped, and the last 4 bytes, too few for a header, are
        // held and prepended on the next call.
        while (data.bytesLeft() > 0) {
            if (activeBoxBytesRemaining > 0) {
                val byteCount = min(activeBoxBytesRemaining, data.bytesLeft())
                activeBoxBytesRemaining -= byteCount
                data.skipBytes(byteCount)
            }

            // box header: 4 bytes size, 4 bytes type
            if (data.bytesLeft() >= 8) {
                val boxSize = data.readInt()
                val boxType = data.readInt()
                if (boxType == 0x6D646174) { // "mdat"
                    didStartNewMdat = true
                }
                // A size of exactly 8 leaves nothing to skip, so the next 8 bytes are read as a
                // header straight away.
                activeBoxBytesRemaining = boxSize - 8
            } else if (data.bytesLeft() > 0) {
                previousBytes = data.data.copyOfRange(data.position, data.position + data.bytesLeft())
                data.skipBytes(previousBytes.size)
            } else {
                previousBytes = Util.EMPTY_BYTE_ARRAY
            }
        }

        return ChunkResult(didStartNewMdat)
    }
}
