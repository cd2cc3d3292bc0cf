package com.valsafen.android.internal.player.media3

/**
 * Extra information attached to a data spec. A data type of 0 and a track type of -1 mean unset.
 */
internal data class DataSpecMetadata(val dataType: Int = 0, val trackType: Int = -1, val useForBandwidthMeasurement: Boolean = false) {

    /**
     * Fields of other win unless unset (data type 0, track type -1); the bandwidth flag is true if
     * either is. Example: (1, -1, false).merge(0, 2, true) gives (1, 2, true).
     */
    fun merge(other: DataSpecMetadata): DataSpecMetadata {
        return DataSpecMetadata(
            other.dataType.takeIf { it != 0 } ?: dataType,
            other.trackType.takeIf { it != -1 } ?: trackType,
            other.useForBandwidthMeasurement || useForBandwidthMeasurement
        )
    }
}
