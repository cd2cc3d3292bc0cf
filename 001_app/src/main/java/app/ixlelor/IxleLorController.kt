package app.ixlelor

import app.event.PlayerEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The interactive overlay shown over the player: its load state ([statusFlow]) and the events it
 * addresses to the player ([eventFlow]).
 */
class IxleLorController {
    private val status = MutableStateFlow<IxleLorState>(Idle.INSTANCE)

    /** [Idle], [LoadingState], [Ready] or [ErrorState]. */
    val statusFlow: StateFlow<IxleLorState> = status.asStateFlow()

    private val events = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)

    /** Events the overlay addresses to the player. */
    val eventFlow: SharedFlow<PlayerEvent> = events.asSharedFlow()

    fun setState(state: IxleLorState) {
        status.value = state
    }
}
