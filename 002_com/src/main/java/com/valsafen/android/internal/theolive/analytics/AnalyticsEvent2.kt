package com.valsafen.android.internal.theolive.analytics

import U9.b_2

/**
 * Each constant carries its wire name through b_2; renaming a constant is safe, but changing the
 * string changes what is sent.
 */
internal enum class AnalyticsEvent2 {
    @b_2("visibilitychange")
    VISIBILITY_CHANGE,
    @b_2("error")
    ERROR,
    @b_2("qualitychange")
    QUALITY_CHANGE,
    @b_2("playbackratechange")
    PLAYBACK_RATE_CHANGE,
    @b_2("channelinfoloaded")
    CHANNEL_INFO_LOADED,
    @b_2("sourceloaded")
    SOURCE_LOADED,
    @b_2("qualities")
    QUALITIES,
    @b_2("exit")
    EXIT,
    @b_2("playing")
    PLAYING,
    @b_2("play")
    PLAY,
    @b_2("pause")
    PAUSE,
    @b_2("fallback")
    FALLBACK,
    @b_2("intenttofallback")
    INTENT_TO_FALLBACK,
    @b_2("stallstart")
    STALL_START,
    @b_2("stallend")
    STALL_END,
    @b_2("networkerror")
    NETWORK_ERROR,
    @b_2("liveseek")
    LIVE_SEEK,
    @b_2("latencyrecoveryseek")
    LATENCY_RECOVERY_SEEK,
    @b_2("beacon")
    BEACON;
}
