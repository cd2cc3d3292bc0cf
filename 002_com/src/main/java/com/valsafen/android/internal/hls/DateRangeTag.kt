/*
 * Holds the attributes parseTag reads from one #EXT-X-DATERANGE tag: ID and START-DATE are always
 * set, the optional ones may be null or false, and extract copies them into a DateRangeCueImpl.
 */
package com.valsafen.android.internal.hls

import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue

import java.util.Date

internal class DateRangeTag(
    val id: String,
    val attributeClass: String?,
    val startDate: Date,
    val endDate: Date?,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean,
    val scte35Cmd: ByteArray?,
    val scte35Out: ByteArray?,
    val scte35In: ByteArray?,
    val customAttributes: DateRangeCue.CustomAttributes,
)
