/*
 * TextTrackCue specialised for HLS date ranges. startDate and endDate are wall-clock Dates, while
 * the inherited startTime and endTime stay in media seconds. Client attributes are read by name,
 * with one typed getter per kind of value, or all at once through asMap.
 */
package com.valsafen.android.api.player.track.texttrack.cue

import java.util.Date

/**
 * A cue for an HLS EXT-X-DATERANGE tag, with the tag's attributes.
 */
interface DateRangeCue : TextTrackCue {
    /**
     * The CLASS attribute.
     */
    val attributeClass: String?
    val startDate: Date
    val endDate: Date?

    /**
     * The DURATION attribute, in seconds.
     */
    val duration: Double?

    /**
     * The PLANNED-DURATION attribute, in seconds.
     */
    val plannedDuration: Double?

    /**
     * Whether the range ends where the next range of the same class starts (END-ON-NEXT).
     */
    val isEndOnNext: Boolean
    /**
     * Raw binary attribute values, handed over without decoding.
     */
    val scte35Cmd: ByteArray?
    val scte35Out: ByteArray?
    val scte35In: ByteArray?

    /**
     * The X- attributes of the tag.
     */
    val customAttributes: CustomAttributes

    /**
     * The client attributes (X-) of a date range, by name.
     */
    interface CustomAttributes {
        fun getString(key: String): String?

        fun getDouble(key: String): Double?

        fun getBytes(key: String): ByteArray?

        fun asMap(): Map<String, Any>
    }
}
