/*
 * Shared by the audio and video qualities, so a Track can list both kinds together.
 */
package com.valsafen.android.internal.hesp

/**
 * One quality (rendition) of a [Track]. [parent] is not part of the JSON and is set by the
 * manifest parser.
 */
interface Quality {
    val id: String
    val codecs: String
    val bandwidth: Long
    var parent: Track
}
