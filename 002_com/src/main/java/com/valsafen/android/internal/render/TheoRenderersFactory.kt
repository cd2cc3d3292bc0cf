/*
 * Supplies the player's metadata and text renderers. Each `buildMetadataRenderers` call appends
 * three text-metadata renderers and then five timecode-aware ones. Each `buildTextRenderers` call
 * appends a single `CueRenderer`.
 */
package com.valsafen.android.internal.render

import N2.e_2
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import x2.k0_2

@SuppressLint("UnsafeOptInUsageError")
class TheoRenderersFactory(
    context: Context,
    private val outputMetadataEarly: Boolean = false,
) : x2.k(context) {

    override fun buildMetadataRenderers(
        context: Context,
        output: J2.b_2,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<k0_2>,
    ) {
        // These three renderers share `TextMetadataDecoder.Factory` and differ only in their last
        // integer argument.
        out += MetadataRenderer(output, outputLooper, com.valsafen.android.internal.text.TextMetadataDecoder.Factory, 3)
        out += MetadataRenderer(output, outputLooper, com.valsafen.android.internal.text.TextMetadataDecoder.Factory, 10001)
        out += MetadataRenderer(output, outputLooper, com.valsafen.android.internal.text.TextMetadataDecoder.Factory, 10002)
        // Each of the five renderers gets its own `TimecodeAwareDecoderFactory`, and all of them
        // share the `outputMetadataEarly` setting.
        for (i in 0 until 5) {
            out += TimecodeMetadataRenderer(output, outputLooper, TimecodeAwareDecoderFactory(), outputMetadataEarly)
        }
    }

    override fun buildTextRenderers(
        context: Context,
        output: e_2,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<k0_2>,
    ) {
        // This adds only the `CueRenderer`; the parent class's version of this method is not
        // called.
        out += CueRenderer(output, outputLooper)
    }
}
