/*
 * Once per second while the scope is active, works out a millisecond timestamp for the player's
 * position and passes it to the listener's sendTime; a failure there is logged, not rethrown.
 * Ticks with no timestamp send nothing.
 */
package app.ixlelor

import android.util.Log
import com.valsafen.android.api.player.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PlayerTimeSyncLoop(
    private val myScope: CoroutineScope,
    private val controller: IxleLorController,
    private val player: Player,
    private val listener: PlayerPlugin?,
)
{
    suspend fun run() {
        while (myScope.isActive) {
            val kv = sourceTimeSyncLoop()
            val t = kv.first
            val source = kv.second
            if (t != null) {
                runCatching { listener!!.sendTime(t) }.onFailure {
                    Log.w("IxleLorController", "player sync: onTime($t) failed", it)
                };
            } else {
                IxleLorController.readCurrentTime(player)

            }
            delay(1_000)
        }
    }

    /**
     * Picks a source in order: the stream's program date-time, then controller.timestamp plus
     * playback seconds (1_000_000 and 12.5 s give 1_012_500), then wall-clock time once the UI is
     * ready, else null.
     */
    private fun sourceTimeSyncLoop(): Pair<Long?, String?> {
        val programDateTime: Long? = try {
            // A throw from the player counts as no program date-time, so the fallbacks apply.
            player.currentProgramDateTime?.time
        } catch (error: Throwable) {
            null
        }

        return when {
            programDateTime != null -> Pair(programDateTime, "theo")
            else -> {
                val seconds = IxleLorController.readCurrentTime(player)
                if (controller.timestamp != null && seconds != null) {
                    Pair(
                        controller.timestamp!! + (seconds * 1_000).toLong(),
                        "content_start_fallback"
                    )
                } else if (controller.uiReadyFlow.value) {
                    Pair(System.currentTimeMillis(), "wall_clock_live_fallback")
                } else {
                    Pair(null, "none")
                }
            }
        }
    }
}
