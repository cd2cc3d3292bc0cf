/*
 * Tracks the offset between the local clock and a time server. Creating a clock does a first sync,
 * and any exception from it propagates to the caller; a background coroutine then re-syncs
 * periodically until destroy cancels it.
 */
package com.valsafen.android.internal.hesp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URL
import kotlin.time.Duration

class ServerClock private constructor(private var referenceTimes: ReferenceTimes, private val timeServer: URL) {

    private val scope = CoroutineScope(Dispatchers.Default)
    init {
        scope.launch {
            updateLoop()
        }
    }

    // Periodically re-syncs with the time server; failed syncs keep the previous reference times.
    private suspend fun updateLoop() {
        while (true) {
            delay(SYNC_REFRESH_TIME)
            try {
                // Swaps the whole pair in one assignment, so the offset never mixes old and new
                // readings.
                referenceTimes = calculateReferenceTimes(timeServer)
            } catch (ignored: Exception) {
            }
        }
    }

    fun destroy() {
        scope.cancel()
    }

    /**
     * Positive when local time is ahead of server time: local 10s and server 7s give 3s.
     */
    val serverOffset: Duration
        get() = referenceTimes.localTime - referenceTimes.serverTime

    companion object {
        suspend fun create(serverUrl: String): ServerClock {
            val timeServer = URL(serverUrl)
            val referenceTimes = calculateReferenceTimes(timeServer)
            return ServerClock(referenceTimes, timeServer)
        }
    }
}
