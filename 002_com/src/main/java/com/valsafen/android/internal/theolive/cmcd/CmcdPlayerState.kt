/*
 * Maps each player state to the one-letter code written into playbackState.
 */
package com.valsafen.android.internal.theolive.cmcd

internal enum class CmcdPlayerState(val value: String) {
    STARTING("s"),
    PLAYING("p"),
    SEEKING("k"),
    REBUFFERING("r"),
    PAUSED("a"),
    ENDED("e"),
    QUIT("q")
}
