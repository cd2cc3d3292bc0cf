package com.valsafen.android.internal.render

import android.os.Looper
import androidx.media3.common.o
import x2.m0_2

internal class CueRenderer(
    output: N2.e_2,
    outputLooper: Looper,
) : ForwardingRenderer(
    N2.f_2(output, outputLooper, CaptionDecoderFactory)
) {
    override fun supportsFormat(format: o): Int {
        val mimeType = format.n
        // This string is accepted here although CaptionDecoderFactory does not list it. Every
        // other format goes to the wrapped renderer.
        if ("application/x-media3-cues" == mimeType) {
            return m0_2.c(1, 0, 0, 0)
        }
        return super.supportsFormat(format)
    }
}
