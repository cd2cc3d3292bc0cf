/*
 * Immutable value grouping a view's start timestamp, slow-frame records and frame-duration totals.
 */
package app.metrics

data class Snapshot(
    val viewStartedTimeStamp: Long,
    val slowFramesRecords: List<Any?>,
    val totalFramesDurationNs: Long,
    val slowFramesDurationNs: Long,
    val freezeFramesDuration: Long,
    val minViewLifetimeThresholdNs: Long
)
