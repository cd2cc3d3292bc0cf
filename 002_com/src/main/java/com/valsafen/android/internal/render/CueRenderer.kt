/*
 * Wraps a media3 `TextRenderer` that decodes captions through `CaptionDecoderFactory`.
 */
package com.valsafen.android.internal.render

import android.os.Looper
import androidx.media3.common.Format as o
import androidx.media3.exoplayer.RendererCapabilities as m0_2

internal class CueRenderer(
    output: androidx.media3.exoplayer.text.TextOutput,
    outputLooper: Looper,
) : ForwardingRenderer(
    androidx.media3.exoplayer.text.TextRenderer(output, outputLooper, CaptionDecoderFactory)
) {
    override fun supportsFormat(format: o): Int {
        val mimeType = format.sampleMimeType
        // Cue-sample formats get a fixed capability value built with `create`. All other formats
        // are answered by the wrapped `TextRenderer`.
        if ("application/x-media3-cues" == mimeType) {
            return m0_2.create(1, 0, 0, 0)
        }
        return super.supportsFormat(format)
    }
}
