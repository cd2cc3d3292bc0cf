package app.navigation2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.delay

suspend fun delayedReady(readyState: MutableState<Boolean>) {
    // Once ready, the frame wait and delay are skipped.
    if (readyState.value) return
    // Wait for the next frame before starting the delay
    withFrameNanos { }
    // The 500 ms delay begins only after the first frame.
    delay(500)
    readyState.value = true
}
