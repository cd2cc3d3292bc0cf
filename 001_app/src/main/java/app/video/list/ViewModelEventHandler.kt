/*
 * Dispatches a UI event to the view model by the handler number fixed at construction. Number 0
 * reads the event as a SelectLevel, stores its level in the filter state and re-filters. Any other
 * number reads it as a ContentItem and toggles its saved program in a coroutine.
 */
package app.video.list

import androidx.lifecycle.viewModelScope
import app.model.ContentItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ViewModelEventHandler(
    private val viewModel: ViewerViewModel,
    private val handler: Int,
) : Function1<Any?, Any?> {
    override fun invoke(event: Any?): Any? {
        when (handler) {
            0 -> {
                // An event of another type throws ClassCastException here.
                val event = event as SelectLevel
                viewModel.uiState.update { state ->
                    state.copy(filters = state.filters.copy(selectedLevel = event.level)) }
                viewModel.applyFilter()
                return Unit
            }
            else -> {
                val event = event as ContentItem
                val filter = event.saveProgramId
                // Only signed-in users can have saved programs
                if (!filter.isBlank() && viewModel.authStateFlow.value) {
                    viewModel.viewModelScope.launch {
                        viewModel.toggleSubscription(filter)
                    }
                }
                return Unit
            }
        }
    }
}
