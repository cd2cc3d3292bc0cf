/*
 * The three kinds of stream the default UI tells apart.
 */
package com.valsafen.android.ui

/** What the default UI shows for the time: a program with an end, a live stream, or one with a DVR window. */
enum class StreamType {
    Vod,
    Live,
    Dvr,
}
