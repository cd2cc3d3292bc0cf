/*
 * Availability type of a GoogleDaiConfiguration, with a lower-case string form for each constant.
 */
package com.valsafen.android.api.source.ssai

/**
 * Whether a server-side ad stream is on demand or live.
 */
enum class StreamType(val availabilityType: String) {
    VOD("vod"),
    LIVE("live");

    /**
     * from("live") gives LIVE, while null or any other string, such as "Live", gives null.
     */
    companion object {
        /**
         * The stream type named [availabilityType], or null when none matches.
         */
        @JvmStatic
        fun from(availabilityType: String?): StreamType? = entries.firstOrNull { it.availabilityType == availabilityType }
    }
}
