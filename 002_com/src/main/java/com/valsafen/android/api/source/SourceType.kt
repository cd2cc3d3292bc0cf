/*
 * Given as TypedSource.type. HLS and HLSX share one MIME type, and MILLICAST and THEOLIVE have
 * none, so mimeType alone cannot tell every type apart.
 */
package com.valsafen.android.api.source

/**
 * The kind of stream a [TypedSource] points at, with its MIME type where one exists.
 */
enum class SourceType(val mimeType: String?) {
    DASH("application/dash+xml"),
    HLS("application/x-mpegurl"),
    HLSX("application/x-mpegurl"),
    HESP("application/vnd.theo.hesp+json"),
    MILLICAST(null),
    THEOLIVE(null),
    MP4("video/mp4"),
    MP3("audio/mpeg"),
    M4A("audio/mp4"),
    WEBM("video/webm"),
}
