package app.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.CatalogRepository
import app.model.HomeSection
import app.model.SectionType
import app.video.list.loadScheduleItems
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** Rows of the league zone hub (games, prospects), loading, or the error that stopped the load. */
data class GamesUiState(
    val isLoading: Boolean = true,
    val items: List<HomeSection> = emptyList(),
    val error: String? = null,
)

/**
 * Loads the league zone hub when created: the TV rows of the `milb-zone` CMS page, in page order,
 * through the zone screen's loader ([loadScheduleItems]); empty rows are left out.
 */
class GamesViewModel(private val repository: CatalogRepository) : ViewModel() {

    private val state = MutableStateFlow(GamesUiState())
    val uiState: StateFlow<GamesUiState> = state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            try {
                val rows = loadRows()
                state.value = GamesUiState(isLoading = false, items = rows)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                state.update { it.copy(isLoading = false, error = e.message ?: "Failed to load games") }
            }
        }
    }

    /** The zone's rows through the league zone screen's own loader, each as a row of the hub. */
    private suspend fun loadRows(): List<HomeSection> =
        loadScheduleItems(repository).map { HomeSection(it.id, it.title, SectionType.MILB_ZONE, it.items, it.pagination) }
}
