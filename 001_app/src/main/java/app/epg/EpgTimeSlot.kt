/*
 * Describes one labelled span of time between a start and an end timestamp.
 */
package app.epg

data class EpgTimeSlot(
    val startTime: Long,
    val endTime: Long,
    val label: String
)
