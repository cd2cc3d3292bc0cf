/*
 * Chosen in AbrStrategyConfiguration, where BANDWIDTH is the default.
 */
package com.valsafen.android.api.abr

/**
 * What the adaptive bitrate logic favours when it picks a quality.
 */
enum class AbrStrategyType {
    PERFORMANCE,
    QUALITY,
    BANDWIDTH,
}
