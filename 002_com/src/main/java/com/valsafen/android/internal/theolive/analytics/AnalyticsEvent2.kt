/*
 * Lists the analytics event kinds; Gson writes each as its lowercase SerializedName value with
 * underscores dropped, so STALL_START goes out as "stallstart" and LATENCY_RECOVERY_SEEK as
 * "latencyrecoveryseek".
 */
package com.valsafen.android.internal.theolive.analytics

import com.google.gson.annotations.SerializedName

/**
 * Each constant carries its wire name through SerializedName; renaming a constant is safe, but changing the
 * string changes what is sent.
 */
enum class AnalyticsEvent2 {
    /**
     * Without an annotation Gson would use the constant name, so a new constant needs its own
     * SerializedName to follow this lowercase scheme.
     */
    @SerializedName("visibilitychange")
    VISIBILITY_CHANGE,
    @SerializedName("error")
    ERROR,
    @SerializedName("qualitychange")
    QUALITY_CHANGE,
    @SerializedName("playbackratechange")
    PLAYBACK_RATE_CHANGE,
    @SerializedName("channelinfoloaded")
    CHANNEL_INFO_LOADED,
    @SerializedName("sourceloaded")
    SOURCE_LOADED,
    @SerializedName("qualities")
    QUALITIES,
    @SerializedName("exit")
    EXIT,
    @SerializedName("playing")
    PLAYING,
    @SerializedName("play")
    PLAY,
    @SerializedName("pause")
    PAUSE,
    @SerializedName("fallback")
    FALLBACK,
    /**
     * Kept apart from FALLBACK on the wire, so the two constants must keep distinct strings.
     */
    @SerializedName("intenttofallback")
    INTENT_TO_FALLBACK,
    @SerializedName("stallstart")
    STALL_START,
    @SerializedName("stallend")
    STALL_END,
    @SerializedName("networkerror")
    NETWORK_ERROR,
    @SerializedName("liveseek")
    LIVE_SEEK,
    @SerializedName("latencyrecoveryseek")
    LATENCY_RECOVERY_SEEK,
    @SerializedName("beacon")
    BEACON;
}
