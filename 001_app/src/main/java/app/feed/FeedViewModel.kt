/*
 * Holds the home feed state and keeps it current. `load` fetches every section into `uiStateFlow`
 * and skips the request when data under a minute old exists. Focus events and pagination helpers
 * then change that same state in place. The init block reloads the feed on sign-in or sign-out,
 * connects or disconnects the viewer-count socket, and applies its patches to the held sections.
 * `refreshJob` lets only one load run at a time.
 */
package app.feed

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.AuthRepository
import app.chart.NotificationSender
import app.chat.ClerkAuthRepository
import app.continuation.LocalProgramHolder
import app.continuation.RemoteProgramHolder
import app.model.SectionPaginationState
import app.viewercount.ViewerCountWebSocket
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

@HiltViewModel
class FeedViewModel @Inject constructor(
    val feedRepository: RemoteProgramHolder,
    val pagesRepository: RemoteProgramHolder,
    val authRepository: AuthRepository,
    configRepository: LocalProgramHolder,
    val subscriptionRepository: LocalProgramHolder,
    val viewerCountWs: ViewerCountWebSocket,
    val notificationManager: NotificationSender,
) : ViewModel() {

    /**
     * The state is public and mutable because FeedLambda writes merged pages into it directly.
     */
    val uiStateFlow = MutableStateFlow(UiState())
    
    /**
     * combine emits nothing until `subscriptions` has emitted once, so until then uiState stays at
     * its initial UiState(). The subscription value is discarded, and an emission producing an
     * equal UiState is dropped by the StateFlow.
     */
    val uiState: StateFlow<UiState> = combine(
        uiStateFlow,
        configRepository.subscriptions
    ) { state, _ ->
        state
    }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState())

    val focusStateFlow = MutableStateFlow(FocusState(null, null, 0, 0))
    val focusState = focusStateFlow.asStateFlow()

    /**
     * The cast requires the injected AuthRepository to be a ClerkAuthRepository. Until something
     * collects this flow, it reports false.
     */
    val isAuthenticated: StateFlow<Boolean> = (authRepository as ClerkAuthRepository).sessionStates
        .map { it.isSignedIn }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * The handle of the current or last load, checked so a non-forced call never overlaps a
     * running one.
     */
    var refreshJob: Job? = null
    /**
     * Holds the elapsedRealtime milliseconds at which the last successful fetch began. It stays
     * null until a fetch succeeds.
     */
    var lastFetchTime: Long? = null

    init {
        load(force = true)
        viewModelScope.launch {
            // A null session marks the first emission, which skips a reload because init has
            // already started a forced load.
            var session: Boolean? = null
            subscriptionRepository.watchAuthState().collect { isAuthenticated ->
                // The page's personal rows (for you, recently watched) follow the session, so a
                // sign-in or sign-out after the first load reloads it.
                if (session != null) load(force = true)
                session = isAuthenticated
                if (isAuthenticated) {
                    subscriptionRepository.refreshSubscriptions()
                    viewerCountWs.connect()
                } else {
                    viewerCountWs.disconnect()
                }
            }
        }

        // Pick up viewer-count patches arriving over the WebSocket and apply
        // them to sections currently held in the feed state.
        viewModelScope.launch {
            viewerCountWs.patches.collect { patches ->
                if (patches.isEmpty()) return@collect
                uiStateFlow.update { current ->
                    current.copy(sections = applyViewerCountPatches(current.sections, patches))
                }
            }
        }
    }

    /**
     * While a load is running, a non-forced call returns and a forced call cancels it and starts
     * over.
     */
    fun load(force: Boolean) {
        if (refreshJob != null && refreshJob!!.isActive) {
            if (!force) return
            refreshJob!!.cancel()
        }

        refreshJob = viewModelScope.launch {
            val now = SystemClock.elapsedRealtime()
            // Data fetched at 100,000 ms is still fresh at 159,999 ms and stale from 160,000 ms
            // on.
            val isCacheValid = lastFetchTime != null && (now - lastFetchTime!!) < 60_000
            val hasData = uiStateFlow.value.sections.isNotEmpty()

            // The fetch is skipped only when the call is not forced, sections exist and the data
            // is fresh. The flags are still reset so the screen leaves its loading or error state.
            if (!force && hasData && isCacheValid) {
                uiStateFlow.update { it.copy(isLoading = false, error = null) }
                return@launch
            }

            // Sections are cleared and isLoading is set before the fetch, so the screen shows
            // loading rather than stale rows.
            uiStateFlow.value = UiState()
            try {
                val result = feedRepository.fetchAll()
                lastFetchTime = now
                uiStateFlow.value = UiState(isLoading = false, sections = result)
            } catch (e: Throwable) {
                // Cancellation is rethrown so a load cancelled by a forced reload never writes an
                // error over its replacement.
                if (e is CancellationException) throw e
                uiStateFlow.value = UiState(isLoading = false, error = e.message ?: "Unknown error")
            }
        }
    }

    /**
     * Only the pagination of the section with a matching id changes. A section without pagination,
     * or an unknown id, leaves the state unchanged.
     */
    fun updateSection(update: (SectionPaginationState) -> SectionPaginationState, sectionId: String) {
        uiStateFlow.update { state ->
            state.copy(
                sections = state.sections.map { section ->
                    if (section.id == sectionId) {
                        section.pagination?.let { pagination ->
                            section.copy(pagination = update(pagination))
                        } ?: section
                    } else section
                }
            )
        }
    }
}
