/*
 * Only when the source counter is positive does it wait one second and then zero the target
 * counter; otherwise it returns at once.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class ResetCounterDelayCoroutine(
    val sourceCounter: MutableIntState,
    val targetCounter: MutableIntState
) {
    suspend operator fun invoke() {
        if (sourceCounter.intValue > 0) {
            delay(1000L)
            targetCounter.intValue = 0
        }
    }
}
