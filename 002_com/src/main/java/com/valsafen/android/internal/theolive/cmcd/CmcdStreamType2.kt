/*
 * Maps video-on-demand and live stream types to one-letter CMCD codes.
 */
package com.valsafen.android.internal.theolive.cmcd

internal enum class CmcdStreamType2(val value: String) {
    VOD("v"),
    LIVE("l")
}
