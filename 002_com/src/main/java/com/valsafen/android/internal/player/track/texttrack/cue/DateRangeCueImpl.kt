/*
 * Represents a date-range cue whose dates, durations, SCTE-35 byte payloads and custom attributes
 * live in its own properties, while the base class holds only the playback window and an
 * always-empty JSON content. Its update overload compares each field, writes the changed date and
 * duration fields directly, then routes through the base update so time changes and the UPDATE
 * event follow the base path. MapCustomAttributes wraps a plain map and converts values on read,
 * reporting values it cannot convert as ClassCastException.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.api.player.track.texttrack.cue.DateRangeCue
import java.util.Date
import org.json.JSONObject

open class DateRangeCueImpl(
    id: String,
    uid: Long,
    startTime: Double,
    endTime: Double,
    override val attributeClass: String?,
    override var startDate: Date,
    override var endDate: Date?,
    override var duration: Double?,
    override var plannedDuration: Double?,
    override val isEndOnNext: Boolean,
    override val scte35Cmd: ByteArray?,
    override val scte35Out: ByteArray?,
    override val scte35In: ByteArray?,
    override val customAttributes: DateRangeCue.CustomAttributes,
) : CueBase(
        id = id,
        uid = uid,
        startTime = startTime,
        endTime = endTime,
        content = JSONObject(),
    ),
    DateRangeCue {

    fun update(
        startTime: Double = this.startTime,
        endTime: Double = this.endTime,
        startDate: Date = this.startDate,
        endDate: Date? = this.endDate,
        duration: Double? = this.duration,
        plannedDuration: Double? = this.plannedDuration,
    ) {
        var updated = false
        if (this.startTime != startTime || this.endTime != endTime) {
            updated = true
        }
        if (this.startDate != startDate) {
            this.startDate = startDate
            updated = true
        }
        if (this.endDate != endDate) {
            this.endDate = endDate
            updated = true
        }
        if (this.duration != duration) {
            this.duration = duration
            updated = true
        }
        if (this.plannedDuration != plannedDuration) {
            this.plannedDuration = plannedDuration
            updated = true
        }

        // Resolves to the base two-argument update, the overload needing no defaults, so UPDATE
        // fires whenever any field changed. For example, changing only endDate leaves the times
        // alone but still notifies listeners, and no change means no event.
        if (updated) {
            update(startTime, endTime)
        }
    }

    override fun isEqualTo(other: CueBase): Boolean {
        // Byte payloads are compared by content rather than identity, and a null array equals only
        // null. The inherited hashCode uses only id, initial times and content, so cues equal here
        // still hash alike.
        if (other !is DateRangeCueImpl) return false
        return super.isEqualTo(other) &&
            this.attributeClass == other.attributeClass &&
            this.startDate == other.startDate &&
            this.endDate == other.endDate &&
            this.duration == other.duration &&
            this.plannedDuration == other.plannedDuration &&
            this.isEndOnNext == other.isEndOnNext &&
            scte35Cmd.contentEquals(other.scte35Cmd) &&
            scte35Out.contentEquals(other.scte35Out) &&
            scte35In.contentEquals(other.scte35In) &&
            this.customAttributes == other.customAttributes
    }

    class MapCustomAttributes(private val data: Map<String, Any>) : DateRangeCue.CustomAttributes {

        override fun getBytes(key: String): ByteArray? {
            val value = data[key]
            return when (value) {
                null -> null
                is ByteArray -> value
                is Array<*> -> try {
                    // Each element must be a Byte: an array of Byte 1 and 2 yields two bytes,
                    // while an array of Int fails the cast and is rethrown with the key in the
                    // message.
                    ByteArray(value.size) { value[it] as Byte }
                } catch (e: ClassCastException) {
                    throw conversionException(key, "bytes")
                }
                is String -> value.toByteArray()
                else -> throw conversionException(key, "bytes")
            }
        }

        override fun getDouble(key: String): Double? {
            // A missing key returns null; any Number is widened, so Int 3 returns 3.0.
            val value = data[key]
            return when (value) {
                null -> null
                is Double -> value
                is Number -> value.toDouble()
                is String -> try {
                    // A numeric string such as "2.5" gives 2.5; text that cannot be parsed is
                    // reported as ClassCastException, like the other failures here.
                    value.toDouble()
                } catch (e: NumberFormatException) {
                    throw conversionException(key, "double")
                }
                else -> throw conversionException(key, "double")
            }
        }

        override fun getString(key: String): String? {
            // Never throws for a present key, because any value is turned into text with toString.
            return data[key]?.toString()
        }

        override fun asMap(): Map<String, Any> {
            // Returns a new map, so callers cannot change the wrapped data through it.
            return data.toMap()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MapCustomAttributes) return false
            return data == other.data
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        companion object {
            private fun conversionException(key: String, type: String): ClassCastException {
                return ClassCastException("Failed to get custom attribute for key $key as $type")
            }
        }
    }
}
