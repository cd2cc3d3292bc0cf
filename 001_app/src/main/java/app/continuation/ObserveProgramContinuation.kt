/*
 * Produces a cold flow of the programs shown in turn on one channel after previousProgram. If that
 * program has no end time, the current one is fetched and emitted first. The loop then sleeps
 * until each program ends plus a 3 s buffer, refetches, and emits only when the id has changed.
 */
package app.continuation

import android.util.Log
import app.model.ContentItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObserveProgramContinuation(
    private val previousProgram: ContentItem,
    private val holder: RemoteProgramHolder,
    private val channelName: String
) {

    fun observe(): Flow<ContentItem> = flow {
        var current = previousProgram
        var consecutiveFailures = 0
        val maxRetries = 5
        val retryDelayMs = 15_000L
        val bufferAfterEndMs = 3_000L

        if (previousProgram.endTime == null) {
            val initial = try {
                holder.repository.fetchCurrentProgram(channelName)
            } catch (e: Exception) {
                Log.e("ObserveProgramUseCase", "Failed to fetch initial program for channel=$channelName", e)
                null
            }
            // If the first fetch fails or returns null, the flow ends with nothing emitted.
            if (initial == null) return@flow
            emit(initial)
            current = initial
        }

        // Waits for the current program to end, then polls for the next one; stops after repeated misses.
        while (true) {
            val endTime = current.endTime ?: break
            val now = System.currentTimeMillis()
            // Clamped at 0 so a program that has already ended is refetched at once; end 10 000
            // and now 12 000 give 1 000 ms.
            val delayMs = (endTime - now + bufferAfterEndMs).coerceAtLeast(0)

            delay(delayMs)

            val previous = current
            val next = try {
                holder.repository.fetchCurrentProgram(channelName)
            } catch (e: Exception) {
                Log.e("ObserveProgramUseCase", "Failed to fetch current program for channel=$channelName", e)
                null
            }

            if (next != null && next.id != previous.id) {
                emit(next)
                current = next
                consecutiveFailures = 0
            } else if (consecutiveFailures < maxRetries) {
                consecutiveFailures++
                delay(retryDelayMs)
                current = previous
            } else {
                break
            }
        }
    }
}
