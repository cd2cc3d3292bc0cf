package app.games

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.CatalogRepository
import app.model.HomeSection
import app.model.SectionPaginationState
import app.model.SectionType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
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
 * Loads the league zone hub when created: the `milb-zone` CMS page, then each of its TV components
 * as a row through [CatalogRepository.loadRow], in page order; empty rows are left out.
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

    private suspend fun loadRows(): List<HomeSection> = coroutineScope {
        val loggedIn = repository.isAuthenticated()
        val components = repository.api.getCmsPage("milb-zone").data.components.filter { it.isCtvAvailable }
        components.mapIndexedNotNull { index, component ->
            // Personal rows exist only for a signed-in user.
            val personal = component.component == "cms.for-you" || component.component == "cms.recently-watched"
            if (personal && !loggedIn) return@mapIndexedNotNull null
            val type = component.typeFilter ?: "milb_zone"
            async {
                val page = repository.loadRow(component.component, type, null, component.limit)
                HomeSection(
                    sectionId = "${component.component}_$index",
                    sectionName = component.name,
                    sectionType = SectionType.MILB_ZONE,
                    items = page.items,
                    pagination = if (component.paginate == true) {
                        SectionPaginationState(
                            nextCursor = page.nextCursor,
                            hasMore = page.hasMore,
                            componentType = component.component,
                            apiType = type,
                            limit = component.limit,
                        )
                    } else null,
                )
            }
        }.map { it.await() }.filter { it.items.isNotEmpty() }
    }
}
