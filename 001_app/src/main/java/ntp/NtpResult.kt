package ntp

import config.ConfigDb

/**
 * One NTP answer: the device wall time and boot time when the answer arrived, the offset of the
 * server clock from the device clock, all in milliseconds, and the device clock used.
 */
class NtpResult(
    val deviceCurrentTimestampMs: Long,
    val deviceElapsedTimestampMs: Long,
    val offsetMs: Long,
    val deviceClock: ConfigDb
)
