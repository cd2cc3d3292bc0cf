/*
 * When enabled, waits 50 ms and then requests focus on the primary requester followed by the
 * secondary one. When disabled, it returns at once, with no delay and no focus request.
 */
package app.player

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

public suspend fun DelayedCloseCoroutine(enabled: Boolean, primaryFocus: FocusRequester, secondaryFocus: FocusRequester) {
    if (!enabled) {
        return
    }
    delay(50L)
    primaryFocus.requestFocus()
    secondaryFocus.requestFocus()
}
