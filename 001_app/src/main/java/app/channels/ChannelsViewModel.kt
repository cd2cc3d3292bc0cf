/*
 * A private MutableStateFlow is exposed read-only. refresh runs once at construction and again on
 * each call, in viewModelScope. It first marks the load and clears any error, then replaces the
 * whole state with the loaded channels.
 */
package app.channels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ContentItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** Channel list of the Home hub: loading, the channels, or the error that stopped the load. */
data class ChannelsUiState(
    val isLoading: Boolean = true,
    val channels: List<ContentItem> = emptyList(),
    val error: String? = null,
)

/** Loads the live channels for the Home hub when created; [refresh] loads them again. */
class ChannelsViewModel(private val controller: ChannelController) : ViewModel() {

    private val state = MutableStateFlow(ChannelsUiState())
    val uiState: StateFlow<ChannelsUiState> = state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            try {
                val channels = controller.fetchChannels()
                state.value = ChannelsUiState(isLoading = false, channels = channels)
            } catch (e: Throwable) {
                // Cancellation is rethrown, so a cleared view model's load ends without being
                // shown as an error.
                if (e is CancellationException) throw e
                // On failure the earlier channels stay; a throwable without a message shows the
                // fixed text.
                state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load channels") }
            }
        }
    }
}
