package com.valsafen.android.internal.hesp

import android.os.SystemClock
import com.valsafen.android.internal.network.urlconnection.URLConnectionHTTPRequest
import java.net.URL
import kotlin.time.DurationUnit
import kotlin.time.times
import kotlin.time.toDuration

internal val SYNC_REFRESH_TIME = 10.toDuration(DurationUnit.MINUTES)

private val RTT_THRESHOLD = 20.toDuration(DurationUnit.MILLISECONDS)

suspend fun getServerTimeMs(url: URL): ServerTimes {
    // Any timestamp before "now" when the request is issued can be used: "The system time is
    // guaranteed to advance even when the system is asleep."
    val now = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
    val request = URLConnectionHTTPRequest("GET", url, LinkedHashMap())
    val response = request.open()
    val after = SystemClock.elapsedRealtime().toDuration(DurationUnit.MILLISECONDS)
    // Measured on elapsedRealtime, so wall-clock changes do not distort the round trip.
    val rtt = after - now

    val body = response.getBody().toString(Charsets.UTF_8)
    val timeOnTimeSource = body.toDouble().toDuration(DurationUnit.SECONDS)

    return ServerTimes(now, rtt, timeOnTimeSource)
}

internal suspend fun calculateReferenceTimes(url: URL): ReferenceTimes {
    var data = getServerTimeMs(url)
    // A slow first sample gets exactly one retry, and the second result is kept even if slower.
    if (data.rtt > RTT_THRESHOLD) {
        // Try again once to see if the RTT decreases.
        data = getServerTimeMs(url)
    }

    // Use the time the request was issued, rather than when it was actually handled by the server
    val now = data.now
    val rtt = data.rtt
    val timeOnTimeSource = data.timeOnTimeSource

    // Example: server time 100 s with a 30 ms round trip gives 99.94 s.
    val referenceTime = timeOnTimeSource - 2 * rtt
    // Stored on the elapsedRealtime timeline, comparable with SYNC_REFRESH_TIME intervals.
    val lastSyncDate = now
    return ReferenceTimes(serverTime = referenceTime, localTime = lastSyncDate)
}
