package app.player

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.ChatApi
import app.chat.CatalogRepository
import app.chat.AuthRepository
import app.chat.ChannelTarget
import app.chat.ChatRepository
import app.chat.ChatTarget
import app.chat.GameTarget
import app.continuation.ChannelCommands
import app.continuation.RemoteProgramHolder
import app.ixlelor.IxleLorController
import app.feed.FeedRepository
import app.listing.ShowMapper
import app.model.ChatMessage
import app.model.ContentItem
import app.stream.StreamUrlRepository
import app.viewercount.ViewerCountWebSocket
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerViewModel(
    savedStateHandle: SavedStateHandle,
    private val store: ItemStore,
    private val api: ChatApi,
    private val authRepository: AuthRepository,
    private val watchRepository: ChannelCommands,
    private val channelRepository: ChannelCommands,
    private val streamRepository: ChannelCommands,
    private val feedRepository: FeedRepository,
    private val analyticsTracker: AnalyticsTracker,
    private val recommendRepository: FeedRepository,
    private val listRepository: RemoteProgramHolder,
    private val sectionRepository: FeedRepository,
    private val viewerCountWs: ViewerCountWebSocket,
    private val watchProgressTracker: WatchProgressTracker,
    private val streamUrlRepository: StreamUrlRepository,
    private val chatRepository: ChatRepository,
    private val homeRepository: CatalogRepository,
    ixleLorController: IxleLorController
) : ViewModel() {

    private var currentJob: Job? = null
    private var loadJob: Job? = null

    val ixleLorFlow = ixleLorController.eventFlow

    private val programId: String = savedStateHandle.get<String>("programId") ?: ""

    private val itemState = MutableStateFlow<ContentItem?>(store.get(programId))
    val itemFlow: StateFlow<ContentItem?> = itemState.asStateFlow()

    private val countdownState = MutableStateFlow<Any>(CountdownDone)
    val countdownFlow: StateFlow<Any> = countdownState.asStateFlow()

    private val itemList = SnapshotStateList<ContentItem>()
    val items: List<ContentItem> = itemList

    private val sectionsState = MutableStateFlow<Any>(SectionsLoading)
    val sectionsFlow: StateFlow<Any> = sectionsState.asStateFlow()

    private val eventChannel = MutableSharedFlow<Any?>()
    val eventFlow: Flow<Any?> = eventChannel.asSharedFlow()

    val loggedInFlow: StateFlow<Boolean> = authRepository.session
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val crowdChatState = MutableStateFlow<Any>(CrowdChatIdle)
    val crowdChatFlow: StateFlow<Any> = crowdChatState.asStateFlow()

    private val chatState = MutableStateFlow<Any>(ChatLoading)
    val chatFlow: StateFlow<Any> = chatState.asStateFlow()

    private var lastResolvedKey: String? = null

    /**
     * Opens the viewer count socket, then picks the crowd chat target and starts the chat stream,
     * related items and analytics only when the program is in the store; an unknown id leaves
     * everything but the socket idle.
     */
    init {
        val status = MutableStateFlow<Any>(PlayerStatus.Loading)
        viewModelScope.launch { viewerCountWs.connect(programId) }
        val item = store.get(programId)
        if (item == null) {
            status.value = ProgramNotFound()
        } else {
            status.value = ProgramLoaded(item)
            // Linear channels chat by channel name, other programs by the last part of their id
            val target: ChatTarget = if (!item.isLive && !item.streamType.equals("linear", ignoreCase = true)) {
                // substringAfterLast returns the whole id when it has no underscore, so an id like
                // "abc" keys chat as "abc", while "x_y_42" keys it as "42".
                GameTarget(item.id.substringAfterLast('_', item.id))
            } else {
                // A missing channel name becomes an empty, trimmed key rather than null.
                ChannelTarget((item.channelName ?: "").trim())
            }
            // Joins again only when the key changed or the last join did not end connected, so a
            // failed join is retried on the next pass.
            if (target.key != lastResolvedKey || crowdChatState.value !is CrowdChatConnected) {
                lastResolvedKey = target.key
                viewModelScope.launch { crowdChatState.value = chatRepository.join(target) }
            }
            restartChatJob(item)
            viewModelScope.launch { itemList.addAll(recommendRepository.related(programId)) }
            watchProgressTracker.track(item.id, item)
            viewModelScope.launch { analyticsTracker.trackPlayerOpened(programId) }
        }
    }

    fun setItemWatched(timetoken: Long, watched: Boolean) {
        // Only a loaded chat state tracks watched ids; in any other state the call is dropped.
        chatState.update { state ->
            if (state is SuccessState) {
                state.copy(
                    watchedIds = if (watched) state.watchedIds + timetoken else state.watchedIds - timetoken
                )
            } else {
                state
            }
        }
    }

    private fun restartChatJob(item: ContentItem) {
        // Cancels the previous collector first so two message streams never write chatState at
        // once.
        currentJob?.cancel()
        // An item without a uuid leaves the old stream cancelled and starts none, so chatState
        // keeps its last value.
        val key = item.uuid ?: return
        currentJob = viewModelScope.launch {
            chatRepository.messages(key, item).collect { chatState.value = it }
        }
    }

    /**
     * Stores the item and moves the chat stream and progress tracking to it, in that order,
     * whenever the player switches item.
     */
    fun selectItem(item: ContentItem) {
        itemState.value = item
        store.put(item)
        restartChatJob(item)
        watchProgressTracker.track(item.id, item)
    }

    // Counts down from five seconds before switching to the given item
    private suspend fun runCountdown(item: ContentItem, autoPlay: Boolean) {
        // Publishes 5, 4, 3, 2, 1 at one second each, about five seconds in total, before
        // switching.
        var i = 5
        while (i > 0) {
            countdownState.value = Countdown(item, i, autoPlay)
            delay(1000L)
            i--
        }
        countdownState.value = CountdownDone
        // Progress for the outgoing item is finished before selectItem starts tracking the new
        // one.
        itemState.value?.let { watchProgressTracker.finish(it.id) }
        selectItem(item)
    }

    private suspend fun resolveCrowdChatId(target: CrowdChatTarget): String {
        // A non-blank chat id wins; otherwise it is looked up, and every failure path yields an
        // empty string.
        target.chatId.ifBlank { null }?.let { return it }
        val programId = target.programId
        if (programId.isBlank()) return ""
        return try {
            if (target.isLinear) {
                val channelId = target.channelId.ifBlank { null } ?: return ""
                homeRepository.currentProgram(channelId)?.crowdChatId?.trim() ?: ""
            } else {
                ShowMapper.toContentItem(api.getProgram(programId, "google_tv")).crowdChatId?.trim() ?: ""
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to resolve crowd chat id", e)
            ""
        }
    }

    private suspend fun fetchViewerCount(id: String): Int? =
        runCatching { streamUrlRepository.viewerCount(id) }.getOrNull()

    private fun reportWatchTime(channelId: String, item: ContentItem) {
        // Both team ids are required; if either is missing nothing is reported.
        val home = item.homeTeamId ?: return
        val away = item.awayTeamId ?: return
        val homeId = home.toString()
        val awayId = away.toString()
        viewModelScope.launch {
            // Runs inside one coroutine so the remove call only starts after the select call
            // returns.
            watchRepository.selectChannel(homeId, awayId)
            watchRepository.removeChannel(channelId, item.id)
        }
    }

    private fun reportPlaybackPosition(item: ContentItem) {
        val home = item.homeTeamId ?: return
        val away = item.awayTeamId ?: return
        val homeId = home.toString()
        val awayId = away.toString()
        viewModelScope.launch {
            channelRepository.selectChannel(homeId, awayId)
        }
    }

    private fun updateItemById(timetoken: Long, transform: (ChatMessage) -> ChatMessage) {
        // Replaces only the messages whose timetoken matches; other states are left unchanged.
        chatState.update { state ->
            if (state is SuccessState) {
                state.copy(
                    messages = state.messages.map { item ->
                        if (item.timetoken == timetoken) transform(item) else item
                    }
                )
            } else {
                state
            }
        }
    }
}
