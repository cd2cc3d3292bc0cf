/*
 * Describes a HESP manifest decoded from JSON, with helpers that read its creation time and active
 * presentation. `manifestUrl` is not decoded; the parser assigns it, and reading it before then
 * throws.
 */
package com.valsafen.android.internal.hesp

import android.net.Uri
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class HespManifest(
    val availabilityDuration: ScaledValue,
    val creationDate: String,
    val fallbackPollRate: Int,
    val manifestVersion: String,
    val streamType: String,
    val presentations: List<HespPresentation>,
    val activePresentation: String,
    val contentBaseUrl: String? = null,
    val timeSource: TimeSource,
) {
    // Set by the parser, not part of the serialized form
    @Transient
    lateinit var manifestUrl: Uri

    fun creationDateAsDate(): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        // SimpleDateFormat takes S as a plain millisecond count, so the fraction is first cut to
        // three digits, e.g. ".123456789Z" becomes ".123Z".
        return format.parse(creationDate.replace(Regex("(\\.\\d{3})\\d+Z$"), "$1Z"))!!
    }

    /**
     * Takes the first presentation whose id equals `activePresentation`, and throws
     * NullPointerException when none matches.
     */
    fun fullActivePresentation() =
        presentations.find { (activePresentation == it.id) }!!
}
