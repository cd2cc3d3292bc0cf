/*
 * Cache record for a segment index, with its quality id, byte size and a DoubleArray of start and
 * end values.
 */
package com.valsafen.android.internal.cache.model

class SegmentIndexEntry(
    key: String,
    val segmentURLsegmentByteRange: String,
    val manifestURL: String,
    val qualityId: String,
    val byteSize: Int,
    val startsAndEnds: DoubleArray,
    val references: Array<String>
) : CacheEntry(key) {

    /**
     * The new entry gets the same startsAndEnds array, not a copy, so a change to it shows in both
     * entries.
     */
    fun copy(references: Array<String> = this.references): SegmentIndexEntry =
        SegmentIndexEntry(key, segmentURLsegmentByteRange, manifestURL, qualityId, byteSize, startsAndEnds, references)

    companion object {
        private val serialVersionUID: Long = 5484592782893342042
    }
}
