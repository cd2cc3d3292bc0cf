/*
 * Turns each timecode metadata sample into a Metadata holding exactly one TimeCodeMetadataEntry.
 * SimpleMetadataDecoder calls decode with the sample's data buffer, and TimeCode.decode reads the
 * value from it.
 */
package com.valsafen.android.internal.render

import androidx.media3.common.Metadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.metadata.MetadataInputBuffer
import androidx.media3.extractor.metadata.SimpleMetadataDecoder
import com.valsafen.android.internal.text.TimeCode
import com.valsafen.android.internal.text.TimeCodeMetadataEntry
import java.nio.ByteBuffer

/**
 * Decodes "application/timecode" samples, each a [TimeCode] as [TimeCode.encode] writes it.
 */
@UnstableApi
internal class TimecodeDecoder : SimpleMetadataDecoder() {
    /**
     * The input buffer's other fields are not read; only the data in buffer is decoded.
     */
    override fun decode(inputBuffer: MetadataInputBuffer, buffer: ByteBuffer): Metadata =
        Metadata(TimeCodeMetadataEntry(TimeCode.decode(buffer)))
}
