/*
 * Creates media3 closed-caption decoders from a format's sample MIME type. Both 608 MIME types get
 * a `Cea608Decoder`, and the 708 type gets a `Cea708Decoder` built from the accessibility channel
 * and initialization data. `supportsFormat` accepts exactly these three types.
 */
package com.valsafen.android.internal.render

import androidx.media3.exoplayer.text.SubtitleDecoderFactory as d_2
import android.annotation.SuppressLint
import androidx.media3.common.Format as o

/**
 * Factory for creating captions decoders.
 */
@SuppressLint("UnsafeOptInUsageError")
object CaptionDecoderFactory : d_2 {
    override fun createDecoder(format: o): androidx.media3.extractor.text.SubtitleDecoder {
        when (format.sampleMimeType) {
            "application/x-mp4-cea-608", "application/cea-608" ->
                return androidx.media3.extractor.text.cea.Cea608Decoder(format.sampleMimeType!!, format.accessibilityChannel, androidx.media3.extractor.text.cea.Cea608Decoder.MIN_DATA_CHANNEL_TIMEOUT_MS)
            "application/cea-708" ->
                return androidx.media3.extractor.text.cea.Cea708Decoder(format.accessibilityChannel, format.initializationData)
            else -> {
                // Any type that `supportsFormat` rejects ends here with an
                // `IllegalArgumentException`, so callers check support before creating a decoder.
                throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.sampleMimeType)
            }
        }
    }

    /**
     * Returns whether the factory is able to instantiate a decoder for the format's MIME type.
     */
    override fun supportsFormat(format: o): Boolean {
        val mimeType = format.sampleMimeType
        return when (mimeType) {
            "application/x-mp4-cea-608",
            "application/cea-608",
            "application/cea-708" -> true
            else -> false
        }
    }
}
