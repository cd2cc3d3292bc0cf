package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Collects the view model's close events; the collection does not end on its own
private suspend fun PlayerViewModel.startEventFlow(
    onClose: () -> Unit,
    stateMachine: MutableState<PanelState>,
    closeDialogRequestCount: MutableIntState,
) {
    // Every CloseEvent closes the panel and bumps the counter, so repeated events still register.
    store.eventFlow.collect { event ->
        when (event) {
            CloseEvent -> {
                stateMachine.value = PanelState.CLOSED
                // Increments even when already CLOSED, so observers of the count see every
                // request.
                closeDialogRequestCount.intValue++
                onClose()
            }
        }
    }
}
