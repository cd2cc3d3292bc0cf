/*
 * Maps streaming formats to one-letter codes, with OTHER for anything unlisted.
 */
package com.valsafen.android.internal.theolive.cmcd

internal enum class CmcdStreamingFormat(val value: String) {
    MPEG_DASH("d"),
    HLS("h"),
    HESP("e"),
    OTHER("o")
}
