/*
 * Cache record for one segment's bytes, tagged with its URL and byte range and its manifest URL.
 * The data buffer is transient, so Java serialization leaves it out.
 */
package com.valsafen.android.internal.cache.model

import java.nio.ByteBuffer
import kotlin.jvm.Transient

class SegmentEntry(
    key: String,
    val segmentURLsegmentByteRange: String,
    val manifestURL: String,
    @field:Transient var data: ByteBuffer,
    val references: Array<String>
) : CacheEntry(key) {

    companion object {
        private val serialVersionUID: Long = 8388140471332328602
    }
}
