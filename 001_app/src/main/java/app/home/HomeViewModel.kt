package app.home

import androidx.lifecycle.ViewModel
import app.hub.HubKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Which hub the shell shows and which of its sections is selected. */
data class HomeUiState(
    val hub: HubKind = HubKind.Home,
    val selectedSection: String? = null,
)

/**
 * Activity-wide record of the shell's hub and selected section, shared with the routes the shell
 * opens (the player reads the hub it was opened from).
 */
class HomeViewModel : ViewModel() {
    private val state = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = state.asStateFlow()

    /** The hub the shell currently shows. */
    val hub: HubKind
        get() = state.value.hub

    fun selectHub(hub: HubKind) {
        state.update { it.copy(hub = hub) }
    }

    fun selectSection(section: String?) {
        state.update { it.copy(selectedSection = section) }
    }
}
