/*
 * Holds a schedule screen's state. refresh() loads schedule and rehab sections into an unfiltered
 * list, and applyFilter() turns that list into uiState's displayed sections for the selected
 * level. Live viewer counts from a web socket are merged into the displayed items. Each change in
 * signed-in state triggers another refresh.
 */
package app.video.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.NotificationSender
import app.continuation.LeanbackHolder
import app.continuation.SubscriptionRepository
import app.domain.AuthRepository
import app.domain.ScheduleSection
import app.model.ContentItem
import app.model.HomeSection
import app.model.SectionType
import app.continuation.LocalProgramHolder
import app.viewercount.ViewerCountUpdate
import app.viewercount.ViewerCountWebSocket
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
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

@HiltViewModel
class ViewerViewModel @Inject constructor(
    internal val fetchSchedules: LeanbackHolder,
    internal val fetchRehabs: LeanbackHolder,
    private val authRepository: AuthRepository,
    pollingSource: LocalProgramHolder,
    private val subscriptionRepository: SubscriptionRepository,
    private val viewerCountSocket: ViewerCountWebSocket,
    private val notificationManager: NotificationSender
) : ViewModel() {

    val uiState = MutableStateFlow(UiState())
    
    private var refreshJob: Job? = null
    private var _fullSchedules: List<ScheduleSection> = emptyList()
    internal var lastRefreshMillis: Long? = null

    /** The sections as loaded, before the level filter. */
    internal var schedules: List<ScheduleSection>
        get() = _fullSchedules
        set(value) {
            _fullSchedules = value
        }

    /**
     * Eager sharing keeps this combination running from construction, so it follows uiState even
     * before anything collects it.
     */
    val filtersFlow: StateFlow<UiState> = combine(uiState, pollingSource.subscriptions) { state, programs ->
        state.copy(programs = programs)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = UiState()
    )

    /**
     * The collector started in init keeps this subscribed while the view model lives, so the
     * five-second timeout does not apply then.
     */
    val authStateFlow: StateFlow<Boolean> = authRepository.user.map { it != null }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    val filterState = MutableStateFlow<FocusState>(FocusState(null, null, 0, 0))
    val filterStateFlow: StateFlow<FocusState> = filterState.asStateFlow()

    init {
        refresh(initial = true)
        viewModelScope.launch {
            // Every auth emission, including the first, asks for a non-initial refresh. That
            // refresh is dropped while another one is still running.
            authStateFlow.collect { refresh(initial = false) }
        }
        viewModelScope.launch {
            // Counts are written into the displayed sections, not into the unfiltered list.
            viewerCountSocket.viewerCounts.collect { counts ->
                uiState.update { state ->
                    state.copy(sections = state.sections.map { section ->
                        section.copy(items = section.items.map { withViewerCount(it, counts) })
                    })
                }
            }
        }
    }

    // Returns the item with its viewer count taken from counts, keyed by game id.
    private fun withViewerCount(item: ContentItem, counts: Map<Int, ViewerCountUpdate>): ContentItem {
        // Without a game id, the numeric suffix after the last '_' of the item id is used
        val gameId = item.viewerCountEntityId ?: item.id.substringAfterLast('_', item.id).toIntOrNull() ?: return item
        // For id "game_745" the lookup key is 745. An id with no '_' is parsed whole, and a
        // non-numeric result returns the item unchanged.
        val update = counts[gameId]
        if (update != null) {
            val count = update.viewerCount
            // The same instance is returned when the count already matches, avoiding a copy.
            if (item.watchingCount != count) {
                return item.copy(watchingCount = count)
            }
        }
        return item
    }

    fun refresh(initial: Boolean) {
        val previousJob = refreshJob
        // An initial call cancels a running refresh and starts over, while a non-initial call
        // returns and leaves it running.
        if (previousJob != null && previousJob.isActive) {
            if (!initial) return
            previousJob.cancel(null)
        }
        refreshJob = viewModelScope.launch {
            // Only an initial refresh shows the loading indicator.
            uiState.update { it.copy(isLoading = initial) }
            val schedules = fetchSchedules.loadScheduleSections()
            val rehabs = fetchRehabs.loadRehabSections()
            // The timestamp and the unfiltered list change only after both loads finish, with
            // rehab sections placed after schedule sections.
            lastRefreshMillis = System.currentTimeMillis()
            _fullSchedules = schedules + rehabs
            uiState.update { it.copy(isLoading = false) }
            applyFilter()
        }
    }

    fun toggleSubscription(key: String) {
        viewModelScope.launch {
            subscriptionRepository.toggle(key).onSuccess { subscribed ->
                if (subscribed) {
                    notificationManager.showHighlighted()
                } else {
                    notificationManager.showNotification()
                }
            }
        }
    }

    fun applyFilter() {
        val selected = uiState.value.filters.selected
        // Sections whose filtered items are empty are dropped. The rest become MILB_ZONE
        // HomeSections that keep their id, title and pagination.
        val filteredSections = _fullSchedules.mapNotNull { section ->
            val items = if (section.levelEntries.isNotEmpty()) {
                if (selected == LevelFilter.All) {
                    section.levelEntries.map { it.item }
                } else {
                    // Both sides go through normalizeKey, so the label "Triple A" matches an entry
                    // whose primary or secondary level is " triple a ".
                    val key = normalizeKey(selected.label)
                    section.levelEntries.filter {
                        normalizeKey(it.primaryLevel) == key || normalizeKey(it.secondaryLevel) == key
                    }.map { it.item }
                }
            } else if (section.key == "cms.top-prospects-rehabs" && selected != LevelFilter.All) {
                // A section without level entries is filtered only when it is the rehab section
                // with this key, and only when a specific level is selected. Any other such
                // section keeps all its items.
                val key = normalizeKey(selected.label)
                section.items.filter { normalizeKey(it.level) == key }
            } else {
                section.items
            }
            if (items.isEmpty()) null else HomeSection(section.id, section.title, SectionType.MILB_ZONE, items, section.pagination)
        }
        uiState.update { it.copy(sections = filteredSections) }
    }

    fun updateItemFlag(tag: String, value: Boolean) {
         val newSections = _fullSchedules.map { section ->
            if (section.id == tag) {
                // A section without pagination keeps null. The filter is rerun so the displayed
                // sections pick up the flag.
                val pagination = section.pagination?.copy(isLoadingMore = value)
                section.copy(pagination = pagination)
            } else section
        }
        _fullSchedules = newSections
        applyFilter()
    }

    // Turns a level label such as "Triple A" into "TRIPLE-A" for comparison.
    private fun normalizeKey(s: String?): String {
        // Null becomes an empty string. Each single space turns into a hyphen, so two spaces give
        // two hyphens.
        if (s == null) return ""
        val trimmed = s.trim()
        val upper = trimmed.uppercase(Locale.ROOT)
        return upper.replace(" ", "-")
    }
}
