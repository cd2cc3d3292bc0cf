package app.player

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.events.CrowdChatQrCodeViewedEvent
import analytics.events.CrowdChatViewed
import analytics.events.IxleLorOpen
import analytics.tracking.AnalyticsTracker
import app.network.api.ChatApi
import app.chat.CatalogRepository
import app.domain.AuthRepository
import app.chat.ChannelTarget
import app.chat.PubNubRepository
import app.chat.QrCodeRepository
import app.chat.ChatTarget
import app.chat.GameTarget
import app.continuation.ChannelCommands
import app.continuation.RemoteProgramHolder
import app.ixlelor.IxleLorController
import app.feed.FeedRepository
import app.listing.ShowMapper
import app.model.Authenticated
import app.model.ChatMessage
import app.model.ContentItem
import app.viewercount.ViewerCountWebSocket
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2.Indices

class PlayerViewModel(
    savedStateHandle: SavedStateHandle,
    val store: FavoritesStore,
    val api: ChatApi,
    val authRepository: AuthRepository,
    private val watchRepository: ChannelCommands,
    private val channelRepository: ChannelCommands,
    val streamRepository: ChannelCommands,
    val feedRepository: FeedRepository,
    val analyticsTracker: AnalyticsTracker,
    private val recommendRepository: FeedRepository,
    val listRepository: RemoteProgramHolder,
    private val sectionRepository: FeedRepository,
    private val viewerCountWs: ViewerCountWebSocket,
    val watchProgressTracker: WatchProgressTracker,
    private val streamUrlRepository: CatalogRepository,
    val chatRepository: PubNubRepository,
    private val homeRepository: CatalogRepository,
    val ixleLorController: IxleLorController
) : ViewModel() {

    private var currentJob: Job? = null
    var loadJob: Job? = null

    val ixleLorFlow = ixleLorController.eventFlow

    /** Whether the interactive overlay has loaded for the program. */
    val ixleLorStatus = ixleLorController.statusFlow

    val programId: String = savedStateHandle.get<String>("programId") ?: ""

    /** The crowd chat QR codes are built by the backend from the chat's web address. */
    val qrCodeRepository = QrCodeRepository(api)

    val itemState = MutableStateFlow<ContentItem?>(store.findItem(programId))
    val itemFlow: StateFlow<ContentItem?> = itemState.asStateFlow()

    private val countdownState = MutableStateFlow<Any>(CountdownDone)
    val countdownFlow: StateFlow<Any> = countdownState.asStateFlow()

    private val itemList = SnapshotStateList<ContentItem>()
    val items: List<ContentItem> = itemList

    private val sectionsState = MutableStateFlow<Any>(SectionsIdle)
    val sectionsFlow: StateFlow<Any> = sectionsState.asStateFlow()

    val eventChannel = MutableSharedFlow<Any?>()
    val eventFlow: Flow<Any?> = eventChannel.asSharedFlow()

    val loggedInFlow: StateFlow<Boolean> = authRepository.sessionStates
        .map { it is Authenticated }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** What the crowd chat QR code shows: [QrLoading], [BitmapSuccess] or [QrFailed]. */
    val qrState = MutableStateFlow<QrCodeState>(QrLoading)

    private val crowdChatState = MutableStateFlow<ChatTarget?>(null)
    val crowdChatFlow: StateFlow<ChatTarget?> = crowdChatState.asStateFlow()

    /** The crowd chat: [ChatLoading], [ChatEmpty], [SuccessState] with the messages, or [ChatFailed]. */
    val dynamicItemsState = MutableStateFlow<Any>(ChatLoading)
    val chatFlow: StateFlow<Any> = dynamicItemsState.asStateFlow()

    /** The follow panel of the game's two teams. */
    val loadingState = MutableStateFlow<Any>(FavoritesLoading)

    private var lastResolvedKey: String? = null

    /** [PlayerStatus.Loading], [ProgramLoaded] with the item, or [ContentNotFound]. */
    val screenState = MutableStateFlow<Any>(PlayerStatus.Loading)

    /**
     * Follows the viewer counts, then picks the crowd chat target and starts the chat stream,
     * the follow panel, progress tracking and analytics only when the program is in the store; an
     * unknown id leaves everything but the viewer counts idle.
     */
    init {
        val status = screenState
        viewModelScope.launch { viewerCountWs.viewerCounts.collect(PlayerStateCollector(this@PlayerViewModel, 2)) }
        val item = store.findItem(programId)
        if (item == null) {
            status.value = ContentNotFound()
        } else {
            status.value = ProgramLoaded(item)
            // Linear channels chat by channel name, league games by their game id
            val target: ChatTarget = if (item.milbLevel != null) {
                // A game without a game id falls back to the last part of its id: "x_y_42" keys
                // chat as "42", an id like "abc" as "abc".
                GameTarget(item.gameId?.toString() ?: item.id.substringAfterLast('_', item.id))
            } else {
                // A missing channel name becomes an empty, trimmed key rather than null.
                ChannelTarget((item.channelName ?: "").trim())
            }
            // The QR code is loaded again only when the key changed or the last load failed, so a
            // failed load is retried on the next pass.
            if (target.toString() != lastResolvedKey || qrState.value !is BitmapSuccess) {
                lastResolvedKey = target.toString()
                crowdChatState.value = target
                viewModelScope.launch { LoadQrCodeCoroutine(this@PlayerViewModel, target)(this) }
            }
            restartChatJob(item)
            // The programs of a linear channel follow one another while the player stays open.
            val channelName = item.channelName
            if (item.isChannel && channelName != null) {
                viewModelScope.launch { ChannelProgramLoader(this@PlayerViewModel, channelName, item).load() }
            }
            watchProgressTracker.switchChannel(item.id, item)
        }
        viewModelScope.launch { ConfigCollectingCoroutine(this@PlayerViewModel) }
    }

    fun setItemWatched(timetoken: Long, watched: Boolean) {
        // Only a loaded chat state tracks like changes in progress; in any other state the call is
        // dropped.
        dynamicItemsState.update { state ->
            if (state is SuccessState) {
                state.copy(
                    likeActionInProgressTimetokens = if (watched) state.likeActionInProgressTimetokens + timetoken else state.likeActionInProgressTimetokens - timetoken
                )
            } else {
                state
            }
        }
    }

    private fun restartChatJob(item: ContentItem) {
        // Cancels the previous collector first so two message streams never write the chat state
        // at once.
        currentJob?.cancel()
        val target = CrowdChatTarget(item.id, item.chatId ?: "", item.isChannel, item.channelName ?: "")
        currentJob = viewModelScope.launch {
            CollectQueryResultsCoroutine(this@PlayerViewModel)(target)
        }
    }

    /** Likes or unlikes [message]; the message is marked as changing until the call ends. */
    fun onCrowdChatLikeToggle(message: ChatMessage) {
        if (message.timetoken in ((dynamicItemsState.value as? SuccessState)?.likeActionInProgressTimetokens ?: emptySet())) return
        setItemWatched(message.timetoken, true)
        viewModelScope.launch { likeMessage(message) }
    }

    /** The crowd chat of [item] was opened. */
    fun trackCrowdChatViewed(item: ContentItem) {
        analyticsTracker.track(
            CrowdChatViewed(
                item.id,
                item.homeTeamId?.toString() ?: "",
                item.homeTeamShortName ?: "",
                item.awayTeamShortName ?: "",
                item.awayTeamId?.toString() ?: "",
                item.chatId ?: "",
            )
        )
    }

    /** The interactive overlay of [item] was opened; a missing stream or game id is sent empty. */
    fun trackIxleLorOpen(item: ContentItem) {
        analyticsTracker.track(IxleLorOpen(item.id, item.uuid ?: "", item.gameId?.toString() ?: ""))
    }

    fun trackCrowdChatQrCodeViewed() {
        analyticsTracker.track(CrowdChatQrCodeViewedEvent.INSTANCE)
    }

    /**
     * Stores the item and moves the chat stream and progress tracking to it, in that order,
     * whenever the player switches item.
     */
    fun selectItem(item: ContentItem) {
        itemState.value = item
        store.putItem(item)
        restartChatJob(item)
        watchProgressTracker.switchChannel(item.id, item)
    }

    // Counts down from five seconds before switching to the given item
    suspend fun runCountdown(item: ContentItem, isDefault: Boolean) {
        // Publishes 5, 4, 3, 2, 1 at one second each, about five seconds in total, before
        // switching.
        var i = 5
        while (i > 0) {
            countdownState.value = Countdown(item, i, isDefault)
            delay(1000L)
            i--
        }
        countdownState.value = CountdownDone
        // Progress for the outgoing item is stored by the tracker when selectItem switches it to
        // the new one.
        selectItem(item)
    }

    suspend fun resolveCrowdChatId(target: CrowdChatTarget): String {
        // A non-blank chat id wins; otherwise it is looked up, and every failure path yields an
        // empty string.
        target.chatId.ifBlank { null }?.let { return it }
        val programId = target.programId
        if (programId.isBlank()) return ""
        return try {
            if (target.isChannel) {
                val channelId = target.channelUuid.ifBlank { null } ?: return ""
                homeRepository.fetchCurrentProgram(channelId)?.chatId?.trim() ?: ""
            } else {
                with(ShowMapper) { api.getPublicProgram(programId, "google_tv").toShow() }.chatId?.trim() ?: ""
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Failed to resolve crowd chat id", e)
            ""
        }
    }

    /** The signed-in viewer's saved position in the program, in seconds, or null. */
    suspend fun fetchViewerCount(id: String): Int? =
        runCatching { streamUrlRepository.resumeOffset(id) }.getOrNull()

    fun reportWatchTime(channelId: String, item: ContentItem) {
        // Both team ids are required; if either is missing nothing is reported.
        val home = item.homeTeamId ?: return
        val away = item.awayTeamId ?: return
        val homeId = home.toString()
        val awayId = away.toString()
        viewModelScope.launch {
            // The signed-in viewer's follow state of both teams and their players.
            FavoritesLoader(this@PlayerViewModel, channelId, home, away, homeId, item, awayId)()
        }
    }

    fun reportPlaybackPosition(item: ContentItem) {
        val home = item.homeTeamId ?: return
        val away = item.awayTeamId ?: return
        val homeId = home.toString()
        val awayId = away.toString()
        viewModelScope.launch {
            LoadPublicFavoritesCoroutine(this@PlayerViewModel, home, away, homeId, item, awayId)(this)
        }
    }

    /** Follows ([follow]) or unfollows every prospect of [teamId] in the follow panel. */
    fun toggleFollowAll(teamId: String, follow: Boolean) {
        val state = loadingState.value as? SuccessState2 ?: return
        val players = state.playersByTeam[teamId].orEmpty().filter { it.isFollowed != follow }
        val marked = state.copy(followAllLoadingTeamId = teamId)
        loadingState.value = marked
        val ids = ArrayList(players.map { it.id })
        viewModelScope.launch {
            if (follow) FollowAllPlayersCoroutine(this@PlayerViewModel, ids, marked, players, teamId)
            else UnfollowAllPlayers(this@PlayerViewModel, ids, marked, players, teamId).run()
        }
    }

    /** Follows or unfollows one prospect of the follow panel, the opposite of its flag. */
    fun toggleFollowEntry(player: SportPlayer) {
        val state = loadingState.value as? SuccessState2 ?: return
        val marked = state.copy(playerLoadingId = player.id)
        loadingState.value = marked
        viewModelScope.launch { ToggleFavorite(player.isFollowed, this@PlayerViewModel, player.id, marked).run() }
    }

    /** Loads the follow panel again, for the viewer signed in now. */
    fun reloadFollow() {
        viewModelScope.launch { PlayerStateCollector(this@PlayerViewModel, 0).emit(authRepository.sessionStates.first()) }
    }

    fun updateItemById(timetoken: Long, transform: (ChatMessage) -> ChatMessage) {
        // Replaces only the messages whose timetoken matches; other states are left unchanged.
        dynamicItemsState.update { state ->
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

    /**
     * Which of the two teams the signed-in viewer ([globalId]) follows, and each team's prospects
     * with their follow state, keyed by team id.
     */
    suspend fun favoritesUseCase(globalId: String, homeTeamId: Long, awayTeamId: Long): FollowedTeams = coroutineScope {
        val profiles = feedRepository.userProfileRepository
        val followedTeams = async {
            val userId = profiles.userProfileRepository.fetchResult(globalId).getOrThrow().userId
            profiles.fetchDetails(userId).getOrThrow().mapNotNull { it.id.toLongOrNull() }.toSet()
        }
        val homePlayers = async { api.getProspectByTeam(homeTeamId).data.map(Indices::toPlayer) }
        val awayPlayers = async { api.getProspectByTeam(awayTeamId).data.map(Indices::toPlayer) }
        FollowedTeams(followedTeams.await(), mapOf(homeTeamId.toString() to homePlayers.await(), awayTeamId.toString() to awayPlayers.await()))
    }

    /** The public prospects of the two teams, keyed by team id, for a signed-out viewer. */
    suspend fun loadPublicProspects(homeTeamId: Long, awayTeamId: Long): Map<String, List<SportPlayer>> = coroutineScope {
        val homePlayers = async { api.getPublicProspectByTeam(homeTeamId).data.map(Indices::toPlayer) }
        val awayPlayers = async { api.getPublicProspectByTeam(awayTeamId).data.map(Indices::toPlayer) }
        mapOf(homeTeamId.toString() to homePlayers.await(), awayTeamId.toString() to awayPlayers.await())
    }
}
