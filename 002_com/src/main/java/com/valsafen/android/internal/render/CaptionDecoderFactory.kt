package com.valsafen.android.internal.render

import N2.d_2
import android.annotation.SuppressLint
import androidx.media3.common.o

/**
 * Factory for creating captions decoders.
 */
@SuppressLint("UnsafeOptInUsageError")
object CaptionDecoderFactory : d_2 {
    override fun createDecoder(format: o): p3.g_2 {
        // These strings must match supportsFormat. A type accepted there but missing here would
        // throw.
        when (format.n) {
            "application/x-mp4-cea-608", "application/cea-608" ->
                return q3.c(format.n, format.K)
            "application/cea-708" ->
                return q3.f_2(format.K, format.q)
            else -> {
                // Reached only when this is called for a format that supportsFormat rejects.
                throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: " + format.n)
            }
        }
    }

    /**
     * Returns whether the factory is able to instantiate a decoder for the format's MIME type.
     */
    override fun supportsFormat(format: o): Boolean {
        val mimeType = format.n
        return when (mimeType) {
            "application/x-mp4-cea-608",
            "application/cea-608",
            "application/cea-708" -> true
            else -> false
        }
    }
}
