/*
 * Sets the given flag to true after suspending for 120 ms. If the coroutine is cancelled during
 * the delay, the flag is left unchanged.
 */
package app.chart

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun DelayedSetTrue(
    isEnabled: MutableState<Boolean>
) {
    delay(120)
    isEnabled.value = true
}
