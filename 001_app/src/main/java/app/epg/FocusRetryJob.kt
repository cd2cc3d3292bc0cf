/*
 * Once the guide has loaded at least one channel, requests focus on the target up to ten times,
 * waiting 32 ms after each failed attempt.
 */
package app.epg

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class FocusRetryJob(
    private val uiState: EpgUiState,
    private val target: FocusRequester
) {
    suspend fun run() {
        if (uiState.isLoading || uiState.channels.isEmpty()) return
        for (attempt in 0 until 10) {
            try {
                target.requestFocus()
                return
            } catch (e: Exception) {
                // If the tenth attempt also fails, the loop ends and the method returns without
                // reporting it.
                delay((16 * 2).toLong())
            }
        }
    }
}
