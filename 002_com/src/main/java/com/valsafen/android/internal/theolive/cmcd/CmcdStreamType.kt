/*
 * Gives each CMCD stream type its one-letter wire value.
 */
package com.valsafen.android.internal.theolive.cmcd

public enum class CmcdStreamType(public val value: String) {
    MANIFEST("m"),
    AUDIO_ONLY("a"),
    VIDEO_ONLY("v"),
    OTHER("o");
}
