/*
 * Builds the guide's time axis from a start time in milliseconds and a length in hours.
 */
package app.mappers

import app.epg.EpgTimeSlot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers that turn schedule data into what the guide shows. */
object ChatMappers {
    /**
     * Thirty minutes in milliseconds: 1,800,000.
     */
    private const val HALF_HOUR = 30 * 60 * 1000L

    /**
     * Half-hour slots covering [windowHours] hours from [windowStart], labelled with their start
     * time (for example "14:30").
     */
    fun timeSlotIds(windowHours: Int, windowStart: Long): List<EpgTimeSlot> {
        // A new formatter is made per call, because SimpleDateFormat is not thread-safe. It
        // formats in the device's default time zone.
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Two slots per hour. windowHours 2 from 14:00 gives 14:00, 14:30, 15:00 and 15:30, with
        // the last slot ending at 16:00; zero hours gives an empty list.
        return List(windowHours * 2) { index ->
            val start = windowStart + index * HALF_HOUR
            EpgTimeSlot(start, start + HALF_HOUR, format.format(Date(start)))
        }
    }
}
