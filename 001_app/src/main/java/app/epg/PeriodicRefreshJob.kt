package app.epg

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

internal class PeriodicRefreshJob(
    private val cache: MutableLongState
) {
    // Updates the stored current time once a minute, forever.
    suspend fun run() {
        // The first update waits a full minute, so the starting value stands until then.
        delay(60000L)
        while (true) {
            cache.value = System.currentTimeMillis()
            delay(60000L)
        }
    }
}
