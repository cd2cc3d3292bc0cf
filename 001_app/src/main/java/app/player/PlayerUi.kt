@file:JvmName("PlayerUiKt")

package app.player

import androidx.compose.ui.platform.LocalContext
import app.input.KeyEventWrapper
import app.ixlelor.Idle
import app.ixlelor.IxleLorState
import app.live.host.AttachHostView
import app.live.host.AttachPlayer
import app.live.host.CollectAndDispatchAction
import app.live.host.FocusableViewFactory
import app.live.host.KeyEventHandler
import app.live.host.LiveHost
import app.live.host.OpenStatsAction
import app.live.host.ResetStateAction
import app.live.host.SetProgramAction
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import app.hub.HubKind
import app.hub.PlaybackViewModel
import app.channels.ChannelsViewModel
import app.chat.ui.ChatContent
import app.model.ContentItem
import app.ui.follow.FollowScreen
import app.ui.follow.state.FollowAction
import app.ui.follow.state.FollowScreenState
import app.theme.AppFonts
import app.ui.scaledDp
import app.ui.scaledSp
import com.valsafen.android.api.ValsaFenView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Seconds behind the live edge from which the jump-to-live button shows (and, once shown, stays above 3). */
private const val BEHIND_LIVE_SHOW_SEC = 8.0

private const val BEHIND_LIVE_KEEP_SEC = 3.0

/**
 * The player route: the app's one player view with the overlay controls, the crowd chat, the
 * channel row and the next-item countdown over it.
 *
 * [onClose] leaves the player (back with the controls hidden, or through the shell when
 * [returnToShell]); [onPlayerEvent] gets the item now playing whenever it changes from [item];
 * [onBack] leaves the not-found message; [bottomInset] keeps the controls above the shell's bottom
 * bar; [onToggleFullScreen] is called when the controls show or hide, so the shell can hide its
 * bar with them; [hub] is the hub the player was opened from; [onNavigateUp] leaves the player
 * when an on-demand program played to its end with nothing to follow; [onPopToShell] returns to
 * the shell; [autoPlay] opens with the controls hidden; [keepControls] turns their auto-hide off;
 * [seekTarget] is where the hub asked playback to start; [onSignIn] opens sign-in from the follow
 * panel.
 */
@Composable
fun PlayerScreen(
    title: String,
    item: ContentItem?,
    onClose: () -> Unit,
    onPlayerEvent: (ContentItem) -> Unit,
    onBack: () -> Unit,
    bottomInset: Int,
    onToggleFullScreen: () -> Unit,
    hub: HubKind,
    returnToShell: Boolean,
    onNavigateUp: () -> Unit,
    onPopToShell: () -> Unit,
    autoPlay: Boolean,
    keepControls: Boolean,
    seekTarget: SeekTarget?,
    onSignIn: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
    playbackViewModel: PlaybackViewModel = hiltViewModel(),
) {
    val controller = playbackViewModel.controller
    val status by viewModel.screenState.collectAsState()
    val leave: () -> Unit = if (returnToShell) onPopToShell else onClose
    if (status is ContentNotFound) {
        BackHandler(onBack = onBack)
        PlayerMessage(status.toString().substringAfter("message=").removeSuffix(")"))
        return
    }
    val currentItem by viewModel.itemFlow.collectAsState()
    val itemState = remember { mutableStateOf(item) }
    itemState.value = currentItem ?: item
    // The shell follows the item now playing (a program change on a channel, or the next item).
    LaunchedEffect(currentItem) { ChangedItemCollector(item, onPlayerEvent, itemState)(this) }

    val overlayState = remember {
        mutableStateOf(ValsaFenOverlayUiState(title, true, false, 0.0, 0.0, false, null, item, false, false, null))
    }
    val loggedIn by viewModel.loggedInFlow.collectAsState()
    overlayState.value = overlayState.value.copy(title = itemState.value?.title ?: title, content = itemState.value, isAuthenticated = loggedIn)

    // Starting an item: its Mux metadata, its resume position, then playback through the
    // controller; an item that ends hands over to what follows it.
    val ended = remember { mutableStateOf(false) }
    val onEnded = rememberUpdatedState {
        ended.value = true
    }
    LaunchedEffect(currentItem?.id) {
        ended.value = false
        val itemSeek = seekTarget?.takeIf { itemState.value?.id == item?.id }
        updateVideoData(viewModel, itemSeek != null, true, controller, { onEnded.value() }, itemState)
        itemSeek?.let { target -> applySeekTarget(controller, target) }
    }
    val transitionLoading = remember { mutableStateOf(false) }
    LaunchedEffect(ended.value) {
        if (!ended.value) return@LaunchedEffect
        val endedItem = itemState.value ?: return@LaunchedEffect
        if (endedItem.milbLevel == null && !endedItem.isLive) onNavigateUp()
        transitionLoading.value = false
    }
    LaunchedEffect(itemState.value?.id) { ProgressUpdater(controller, itemState.value, overlayState)(this) }

    val panel = remember { mutableStateOf(PlaybackState2.NONE) }
    val channelsVisible = remember { mutableStateOf(false) }
    val countdown by viewModel.countdownFlow.collectAsState()

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        PlayerSurface(controller, Modifier.fillMaxSize())
        PlayerOverlayHost(
            viewModel = viewModel,
            controller = controller,
            overlayState = overlayState,
            itemState = itemState,
            panel = panel,
            channelsVisible = channelsVisible,
            bottomInset = bottomInset,
            autoPlay = autoPlay,
            keepControls = keepControls,
            onClose = leave,
            onToggleFullScreen = onToggleFullScreen,
        )
        val next = countdown
        if (next is Countdown) {
            CountdownBanner(next, Modifier.align(Alignment.BottomEnd).padding(end = scaledDp(60f), bottom = scaledDp(60f)))
        }
        IxleLorPanel(viewModel, controller, itemState.value, panel.value == PlaybackState2.EASE_LIVE) { panel.value = PlaybackState2.NONE }
        if (panel.value == PlaybackState2.CROWD_CHAT) {
            CrowdChatPanel(viewModel, controller, onClose = { panel.value = PlaybackState2.NONE })
        }
        if (panel.value == PlaybackState2.FOLLOW) {
            FollowPanel(viewModel, onSignIn)
        }
        if (channelsVisible.value) {
            PlayerChannelRow(itemState.value?.id, viewModel, onClose = { channelsVisible.value = false }, onSelect = {
                channelsVisible.value = false
            }, controller = controller)
        }
    }
}

/**
 * The interactive overlay: its view is attached for [item] as soon as its layout exists, so
 * that its icon shows once it has loaded, and follows the player; the overlay's status shows or
 * hides it. [open] moves focus into it, and back or the overlay's own close ends [open] through
 * [onClose].
 */
@Composable
private fun IxleLorPanel(viewModel: PlayerViewModel, controller: BackgroundPlayerController, item: ContentItem?, open: Boolean, onClose: () -> Unit) {
    val programId = item?.id
    val liveHost = remember { LiveHost(viewModel.ixleLorController) }
    val activity = app.hub.findActivity(LocalContext.current)
    val layout = remember { mutableStateOf<View?>(null) }
    val openState = remember { mutableStateOf(open) }
    openState.value = open
    val onBack = remember { mutableStateOf(onClose) }
    onBack.value = onClose
    val uiState = remember { mutableStateOf<IxleLorState>(Idle.INSTANCE) }
    LaunchedEffect(Unit) { liveHost.controller.statusFlow.collect { uiState.value = it } }
    LaunchedEffect(Unit) { CollectAndDispatchAction(liveHost, onClose, openState).collectAndDispatch() }
    LaunchedEffect(layout.value, activity) {
        if (programId != null) AttachHostView(activity, programId, liveHost, layout, null).invoke(this, null)
    }
    LaunchedEffect(programId) { SetProgramAction(programId, liveHost, uiState, null).invoke(this, null) }
    LaunchedEffect(controller.player, item?.startTime) {
        controller.player?.let { AttachPlayer(liveHost, it, item?.startTime, false, null).invoke(this, null) }
    }
    LaunchedEffect(open) {
        ResetStateAction(open, liveHost).resetState()
        OpenStatsAction(open, liveHost, programId ?: "", uiState, layout as MutableState<FrameLayout?>, activity).openStats()
    }
    val keyHandler = KeyEventHandler(open, liveHost, uiState)
    AndroidView(
        factory = FocusableViewFactory(openState, onBack, open, layout),
        modifier = Modifier.fillMaxSize().onPreviewKeyEvent { keyHandler(KeyEventWrapper(it.nativeKeyEvent)) },
    )
}

/** The shell's [PlaybackViewModel] gives every screen the same background player. */
private fun applySeekTarget(controller: BackgroundPlayerController, target: SeekTarget) {
    when (target) {
        is AbsolutePosition -> controller.pendingPosition = target.seconds
        is SecondsBehindLive -> {
            val duration = controller.getContentDuration()
            controller.pendingPosition = if (duration > 0.0) (duration - target.secondsBehind).coerceAtLeast(0.0) else null
        }
    }
}

/**
 * The app's one player view. The controller keeps it (and its player) while the app moves
 * between screens; this screen moves it into its own container, or creates it on first use and
 * hands its player to the controller, which then starts a playback that was waiting.
 */
@Composable
fun PlayerSurface(controller: BackgroundPlayerController, modifier: Modifier) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            val container = FrameLayout(context)
            val view = controller.playerView ?: ValsaFenView(context).also { controller.attach(it, it.player) }
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            container
        },
        update = { container ->
            val view = controller.playerView
            if (view != null && view.parent !== container) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        },
    )
}

/**
 * The overlay controls and their remote-control handling ([PlayerKeyHandler]): title and badges,
 * the icon row (start over, jump to live, crowd chat, interactive overlay, follow) and the scrub
 * bar, shown on a key press and hidden again after a while unless [keepControls].
 */
@Composable
private fun PlayerOverlayHost(
    viewModel: PlayerViewModel,
    controller: BackgroundPlayerController,
    overlayState: MutableState<ValsaFenOverlayUiState>,
    itemState: MutableState<ContentItem?>,
    panel: MutableState<PlaybackState2>,
    channelsVisible: MutableState<Boolean>,
    bottomInset: Int,
    autoPlay: Boolean,
    keepControls: Boolean,
    onClose: () -> Unit,
    onToggleFullScreen: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val state = overlayState.value
    val item = itemState.value
    val isLive = item?.isLive == true || item?.isAiring == true
    val autoHide = !keepControls
    val controlsVisible = remember { mutableStateOf(!autoPlay) }
    val hideJob = remember { mutableStateOf<Any?>(null) }
    val seekGesture = remember { mutableStateOf(ScrubBarState()) }
    val seekJob = remember { mutableStateOf<Job?>(null) }
    val durationState = remember { mutableStateOf(0.0) }
    durationState.value = state.durationSec
    val seekPosition = remember { mutableStateOf(0.0) }
    val pendingSeek = remember { mutableStateOf<Double?>(null) }
    val uiMode = remember { mutableStateOf(UiMode.BOTTOM_CONTROLS) }
    val rewindStart = remember { mutableLongStateOf(0L) }
    val jumpStart = remember { mutableLongStateOf(0L) }
    val seekDirection = remember { mutableIntStateOf(0) }
    val seekTapCount = remember { mutableIntStateOf(0) }
    val focusIndex = remember { mutableIntStateOf(2) }
    val iconRequesters = remember { List(5) { FocusRequester() } }
    val scrubRequester = remember { FocusRequester() }
    val rootRequester = remember { FocusRequester() }
    val behindLive = remember { mutableStateOf(false) }
    val ixleLorVisible = remember { mutableStateOf(false) }

    // Seconds the playback trails the live edge.
    val secondsBehind = if (state.hasDvrWindow || isLive) (state.durationSec - state.currentTimeSec).coerceAtLeast(0.0) else 0.0
    LaunchedEffect(isLive, secondsBehind > BEHIND_LIVE_SHOW_SEC, secondsBehind > BEHIND_LIVE_KEEP_SEC, controlsVisible.value, seekGesture.value.active) {
        NearEndUpdater(isLive, seekGesture.value.active, state.durationSec, secondsBehind, controlsVisible, behindLive, null)
            .invoke(this, null)
    }
    // The interactive overlay's icon shows once the overlay has loaded for this program.
    val ixleLorStatus by viewModel.ixleLorStatus.collectAsState()
    val ixleLorAvailable = ixleLorStatus is app.ixlelor.Ready
    LaunchedEffect(ixleLorAvailable) {
        PublishEventLambda(ixleLorAvailable, viewModel, itemState, null).invoke(this, null)
    }
    LaunchedEffect(panel.value) {
        IxleLorLambda(viewModel, panel, ixleLorVisible, itemState, null).invoke(this, null)
    }
    // The pending seek target is dropped once the player reports it, or after two seconds.
    LaunchedEffect(pendingSeek.value, state.durationSec) { ClearStaleValueCoroutine(state, pendingSeek)() }
    // Quick seek taps add up for a second before the count starts again.
    LaunchedEffect(seekTapCount.intValue) { ResetCounterDelayCoroutine(seekTapCount, seekTapCount)() }

    val visibleSlots = buildSet {
        if (!isLive || state.hasDvrWindow) add(0)
        if (behindLive.value) add(1)
        add(2)
        if (ixleLorAvailable) add(3)
        if (item?.homeTeamId != null && item.awayTeamId != null) add(4)
    }
    LaunchedEffect(visibleSlots) {
        TopIconsCollector(visibleSlots, iconRequesters, focusIndex, uiMode, null).invoke(this, null)
    }
    // The controls show again (and restart their hide timer) whenever a new item is ready.
    LaunchedEffect(!state.isLoading, item?.id) {
        PlaybackStartCollector(!state.isLoading, if (item != null) 1 else 0, autoHide, scope, controlsVisible, hideJob, seekGesture, null)
            .invoke(this, null)
    }
    val wasVisible = remember { mutableStateOf(controlsVisible.value) }
    LaunchedEffect(controlsVisible.value) {
        if (wasVisible.value != controlsVisible.value) {
            wasVisible.value = controlsVisible.value
            onToggleFullScreen()
        }
        // With the controls gone, focus returns to the player surface, unless a panel holds it.
        ControlsAutoHide(panel.value == PlaybackState2.NONE && !channelsVisible.value, controlsVisible, rootRequester, rootRequester).run()
    }

    val seekTo: (Double) -> Unit = { position ->
        pendingSeek.value = position
        controller.seekTo(position)
        if (viewModel.watchProgressTracker.programId != null) viewModel.watchProgressTracker.computeResumePosition()
    }
    val seekBy: (Double) -> Unit = { delta ->
        val duration = controller.getContentDuration()
        var target = controller.getCurrentPosition() + delta
        if (target < 0.0) target = 0.0
        if (duration > 0.0 && target > duration) target = duration
        seekTo(target)
    }
    val keyHandler = PlayerKeyHandler(
        visibleIconSlots = visibleSlots,
        onTogglePlayPause = { controller.togglePlayPause2() },
        onSeekBy = seekBy,
        seekEnabled = !isLive || state.hasDvrWindow,
        onNavigateToChannels = { channelsVisible.value = true },
        onFavoritesIconClicked = { panel.value = PlaybackState2.FOLLOW },
        onChatIconClicked = {
            itemState.value?.let(viewModel::trackCrowdChatViewed)
            panel.value = PlaybackState2.CROWD_CHAT
        },
        onIxleLorIconClicked = {
            itemState.value?.let(viewModel::trackIxleLorOpen)
            panel.value = PlaybackState2.EASE_LIVE
        },
        onRewindIconClicked = { seekTo(0.0) },
        onJumpToLiveIconClicked = { seekTo(controller.getContentDuration()) },
        locked = false,
        disabled = state.isLoading && state.durationSec <= 0.0,
        signInRequired = false,
        onSignInClick = {},
        controlsTimer = scrubRequester,
        seekState = SliderConfig(state.currentTimeSec),
        seekGestureState = seekGesture,
        seekJobState = seekJob,
        onSeekTo = seekTo,
        durationState = durationState,
        seekPosition = seekPosition,
        autoHideEnabled = autoHide,
        scope = scope,
        controlsVisible = controlsVisible,
        hideJobState = hideJob,
        uiModeState = uiMode,
        rewindStartState = rewindStart,
        jumpStartState = jumpStart,
        seekDirectionState = seekDirection,
        seekTapCount = seekTapCount,
        focusIndex = focusIndex,
        focusableIcons = iconRequesters,
        onHideAction = rootRequester,
        onShowAction = rootRequester,
    )
    val panelOpen = panel.value != PlaybackState2.NONE || channelsVisible.value
    BackHandler(enabled = !panelOpen && !controlsVisible.value, onBack = onClose)
    BackHandler(enabled = panel.value != PlaybackState2.NONE) { panel.value = PlaybackState2.NONE }
    LaunchedEffect(panelOpen) { if (!panelOpen) rootRequester.requestFocus() }

    val overlayShown = controlsVisible.value && !panelOpen
    // Once a press has shown the controls on their top row, the icon that it chose takes the focus.
    LaunchedEffect(controlsVisible.value) {
        if (overlayShown && uiMode.value == UiMode.TOP_ICONS && focusIndex.intValue in visibleSlots) iconRequesters[focusIndex.intValue].requestFocus()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(rootRequester)
            // The key press that shows hidden controls also focuses their scrub bar or a top-row
            // icon, which aren't composed yet: till then the surface answers for them.
            .then(if (overlayShown) Modifier else iconRequesters.fold(Modifier.focusRequester(scrubRequester)) { it, icon -> it.focusRequester(icon) })
            .onPreviewKeyEvent { event -> !panelOpen && keyHandler(event) }
            .focusable(),
    ) {
        if (overlayShown) {
            PlayerOverlay(
                state.title,
                state,
                seekGesture.value,
                seekTapCount.intValue * seekDirection.intValue,
                pendingSeek.value,
                0 in visibleSlots,
                scrubRequester,
                iconRequesters,
                { seekTo(0.0) },
                seekTo,
                1 in visibleSlots,
                bottomInset.toFloat(),
                2 in visibleSlots,
                3 in visibleSlots,
                4 in visibleSlots,
                pendingSeek.value != null,
                isLive,
                { seekTo(controller.getContentDuration()) },
                { showControlsTemporarily(autoHide, scope, controlsVisible, hideJob, seekGesture) },
            )
        }
        if (state.isLoading) {
            CircularProgressIndicator(color = Color.White, modifier = Modifier.align(Alignment.Center))
        }
    }
    LaunchedEffect(Unit) { rootRequester.requestFocus() }
}

/**
 * The overlay controls: [title] with the content and live badges at the top, the icon row and the
 * scrub bar at the bottom, [width] above the bottom edge. [trackIndex] is the signed count of quick
 * seek taps, [seekTarget] the seek position the player has not reported yet while [isSeeking].
 * [showTabs], [showBadge], [showSearch], [showHeader] and [showControls] show the start-over,
 * jump-to-live, crowd chat, interactive overlay and follow icons, whose focus requesters are
 * [items]; [focusRequester] is the scrub bar's.
 */
@Composable
fun PlayerOverlay(
    title: String,
    state: ValsaFenOverlayUiState,
    scrubState: ScrubBarState,
    trackIndex: Int,
    seekTarget: Double?,
    showTabs: Boolean,
    focusRequester: FocusRequester,
    items: List<FocusRequester>,
    onTabSelected: () -> Unit,
    onSeek: (Double) -> Unit,
    showBadge: Boolean,
    width: Float,
    showSearch: Boolean,
    showHeader: Boolean,
    showControls: Boolean,
    isSeeking: Boolean,
    isLive: Boolean,
    onTabReset: () -> Unit,
    onSeekStart: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize().background(Color(0x66000000))) {
        Column(modifier = Modifier.fillMaxSize().padding(bottom = width.dp)) {
            val horizontalPadding = scaledDp(135f)
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding, vertical = scaledDp(60f))) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = title,
                        color = Color(0xDEF1F1F1),
                        fontSize = scaledSp(36f),
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.titleFont,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                    )
                }
                val content = state.content
                // The live badge needs content that is both a channel and live.
                if (content != null && content.isChannel && content.isLive) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = scaledDp(15f))) {
                        LiveBadge()
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            ControlsRow(
                Modifier.fillMaxWidth().padding(start = horizontalPadding, top = 12.dp, end = horizontalPadding, bottom = scaledDp(20f)),
                items, showTabs, showBadge, showSearch, showHeader, showControls, onTabSelected, onTabReset, isLive,
            )
            ScrubBar(
                state, scrubState, trackIndex, seekTarget, isSeeking,
                Modifier.padding(horizontal = horizontalPadding).focusRequester(focusRequester).focusable(),
                onSeekStart, onSeek, isLive,
            )
        }
    }
}

@Composable
private fun LiveBadge() {
    Box(
        modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xFFE53935)).padding(horizontal = 10.dp, vertical = 4.dp),
    ) {
        Text(text = "LIVE", color = Color.White, fontSize = scaledSp(18f), fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
    }
}

/**
 * The icon row over the scrub bar: start over, jump to live, crowd chat, interactive overlay and
 * follow, each shown by its flag and focusable through [items] (one requester per slot), then the
 * live marker while [isLive].
 */
@Composable
fun ControlsRow(
    modifier: Modifier,
    items: List<FocusRequester>,
    showStartOver: Boolean,
    showJumpToLive: Boolean,
    showChat: Boolean,
    showIxleLor: Boolean,
    showFollow: Boolean,
    onStartOver: () -> Unit,
    onJumpToLive: () -> Unit,
    isLive: Boolean,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(scaledDp(20f)), verticalAlignment = Alignment.CenterVertically) {
        if (showStartOver) StartFromBeginningButton(onStartOver, Modifier.focusRequester(items[0]))
        if (showJumpToLive) JumpToLiveButton(onJumpToLive, Modifier.focusRequester(items[1]))
        if (showChat) OverlayIcon(Icons.Filled.Email, "Crowd chat", Modifier.focusRequester(items[2]))
        if (showIxleLor) OverlayIcon(Icons.Filled.Info, "Stats", Modifier.focusRequester(items[3]))
        if (showFollow) OverlayIcon(Icons.Filled.Star, "Follow", Modifier.focusRequester(items[4]))
        Spacer(modifier = Modifier.weight(1f))
        if (isLive) JumpToLiveHost(onJumpToLive, Modifier)
    }
}

@Composable
private fun OverlayIcon(icon: androidx.compose.ui.graphics.vector.ImageVector, label: String, modifier: Modifier) {
    val focused = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .onFocusChanged { focused.value = it.isFocused }
            .focusable()
            .size(scaledDp(64f))
            .clip(CircleShape)
            .background(if (focused.value) Color.White else Color(0x33FFFFFF)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = label, tint = if (focused.value) Color.Black else Color.White)
    }
}

/** Restarts the program from its beginning. */
@Composable
fun StartFromBeginningButton(onClick: () -> Unit, modifier: Modifier) {
    OverlayIcon(Icons.Filled.Refresh, "Start over", modifier.onKeyEvent { event -> clickOnSelect(event, onClick) })
}

/** Moves playback to the live edge. */
@Composable
fun JumpToLiveButton(onClick: () -> Unit, modifier: Modifier) {
    OverlayIcon(Icons.Filled.KeyboardArrowRight, "Jump to live", modifier.onKeyEvent { event -> clickOnSelect(event, onClick) })
}

/** The live marker at the end of the icon row, shown while the program is live. */
@Composable
fun JumpToLiveHost(onClick: () -> Unit, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(10.dp).clip(CircleShape).background(Color(0xFFE53935)))
        Text(
            text = "LIVE",
            color = Color.White,
            fontSize = scaledSp(20f),
            fontFamily = AppFonts.primary,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

private fun clickOnSelect(event: androidx.compose.ui.input.key.KeyEvent, onClick: () -> Unit): Boolean {
    val code = event.nativeKeyEvent.keyCode
    if (event.type == androidx.compose.ui.input.key.KeyEventType.KeyUp &&
        (code == android.view.KeyEvent.KEYCODE_DPAD_CENTER || code == android.view.KeyEvent.KEYCODE_ENTER)
    ) {
        onClick()
        return true
    }
    return false
}

/**
 * The scrub bar: the played part of the program, the live edge, the hold-to-seek position with its
 * speed, the position [seekTarget] a seek asked for while [isSeeking], and the elapsed and total
 * times. [trackIndex] is the signed count of quick 30-second taps.
 */
@Composable
fun ScrubBar(
    state: ValsaFenOverlayUiState,
    scrubState: ScrubBarState,
    trackIndex: Int,
    seekTarget: Double?,
    isSeeking: Boolean,
    modifier: Modifier,
    onSeekStart: () -> Unit,
    onSeek: (Double) -> Unit,
    isLive: Boolean,
) {
    val duration = state.durationSec
    val position = when {
        scrubState.active -> scrubState.positionSec
        isSeeking && seekTarget != null -> seekTarget
        else -> state.currentTimeSec
    }
    val fraction = if (duration > 0.0) (position / duration).toFloat().coerceIn(0f, 1f) else 0f
    // The shown fraction follows the player unless the viewer is seeking.
    val shownFraction = remember { mutableFloatStateOf(fraction) }
    val seeking = remember { mutableStateOf(false) }
    LaunchedEffect(fraction) { SliderSnapCollector(fraction, state, seeking, shownFraction, null).invoke(this, null) }
    Column(modifier = modifier.fillMaxWidth().padding(bottom = scaledDp(40f))) {
        Box(modifier = Modifier.fillMaxWidth().height(scaledDp(40f)), contentAlignment = Alignment.CenterStart) {
            if (scrubState.active || trackIndex != 0) {
                StatsBadge(shownFraction.floatValue, position, scrubState, trackIndex)
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(8f))
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0x4DFFFFFF)),
        ) {
            state.liveEdgeFraction?.let { edge ->
                Box(modifier = Modifier.fillMaxWidth(edge).height(scaledDp(8f)).background(Color(0x66FFFFFF)))
            }
            Box(modifier = Modifier.fillMaxWidth(shownFraction.floatValue).height(scaledDp(8f)).background(Color(0xFFE53935)))
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = scaledDp(10f))) {
            Text(formatTime(position), color = Color.White, fontSize = scaledSp(20f), fontFamily = AppFonts.primary)
            Spacer(modifier = Modifier.weight(1f))
            val end = if (isLive && !state.hasDvrWindow) "LIVE" else formatTime(state.programDurationSec ?: duration)
            Text(end, color = Color(0xB3FFFFFF), fontSize = scaledSp(20f), fontFamily = AppFonts.primary)
        }
    }
}

/**
 * The seek indicator over the scrub bar at [fraction] of its width: the hold-to-seek direction and
 * speed with the position it leads to, or the quick-seek step of [trackIndex] 30-second taps.
 */
@Composable
fun StatsBadge(fraction: Float, position: Double, scrubState: ScrubBarState, trackIndex: Int) {
    val label = if (scrubState.active) {
        "${if (scrubState.direction < 0) "«" else "»"} ${scrubState.multiplier}x"
    } else {
        "${if (trackIndex < 0) "-" else "+"}${kotlin.math.abs(trackIndex) * 30}s"
    }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val x = maxWidth * fraction - 60.dp
        Column(
            modifier = Modifier.offset(x = if (x < 0.dp) 0.dp else x).width(120.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(label, color = Color.White, fontSize = scaledSp(18f), fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary)
            if (scrubState.active) {
                Text(formatTime(position), color = Color(0xB3FFFFFF), fontSize = scaledSp(16f), fontFamily = AppFonts.primary)
            }
        }
    }
}

/** 3725 s is shown as 1:02:05, 65 s as 1:05. */
private fun formatTime(seconds: Double): String {
    val total = if (seconds.isNaN() || seconds < 0) 0L else seconds.toLong()
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/** The next item starts in a few seconds. */
@Composable
private fun CountdownBanner(countdown: Countdown, modifier: Modifier) {
    Column(
        modifier = modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xCC000000)).padding(scaledDp(24f)),
    ) {
        Text(
            text = if (countdown.isDefaultChannel) "Returning to the channel in ${countdown.secondsRemaining}" else "Up next in ${countdown.secondsRemaining}",
            color = Color(0xB3FFFFFF),
            fontSize = scaledSp(18f),
            fontFamily = AppFonts.primary,
        )
        Text(
            text = countdown.nextItem.title,
            color = Color.White,
            fontSize = scaledSp(24f),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun PlayerMessage(text: String) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        Text(text = text, color = Color(0xB3FFFFFF), fontSize = scaledSp(24f), fontFamily = AppFonts.primary)
    }
}

/** The crowd chat of the item playing, at the right of the screen. */
@Composable
private fun CrowdChatPanel(
    viewModel: PlayerViewModel,
    controller: BackgroundPlayerController,
    onClose: () -> Unit,
) {
    val qrState by viewModel.qrState.collectAsState()
    val chatState by viewModel.chatFlow.collectAsState()
    ChatContent(
        Modifier.padding(top = scaledDp(122f), end = scaledDp(27f)),
        qrState,
        chatState,
        true,
        viewModel::onCrowdChatLikeToggle,
        onClose,
        viewModel::trackCrowdChatQrCodeViewed,
        { controller.togglePlayPause2() },
    )
}

/** The follow panel of the game's two teams and their prospects, at the right of the screen. */
@Composable
private fun FollowPanel(viewModel: PlayerViewModel, onSignIn: () -> Unit) {
    val state by viewModel.loadingState.collectAsState()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        FollowScreen(state as FollowScreenState) { action ->
            when (action) {
                is FollowAction.ToggleFollowAll -> viewModel.toggleFollowAll(action.teamId, action.follow)
                is FollowAction.ToggleEntry -> viewModel.toggleFollowEntry(action.entry)
                FollowAction.SignIn -> onSignIn()
                FollowAction.Retry -> viewModel.reloadFollow()
            }
        }
    }
}

/**
 * The live channels along the bottom of the player (opened with down): select plays a channel,
 * channel up / down play the next or previous one, back or up closes the row.
 */
@Composable
private fun PlayerChannelRow(
    selectedId: String?,
    viewModel: PlayerViewModel,
    onClose: () -> Unit,
    onSelect: (ContentItem) -> Unit,
    controller: BackgroundPlayerController,
    channelsViewModel: ChannelsViewModel = hiltViewModel(),
) {
    val channels = channelsViewModel.uiState.collectAsState().value.channels
    val focus = remember { FocusRequester() }
    val focusedIndex = remember { mutableIntStateOf(0) }
    val selections = remember { mutableIntStateOf(0) }
    // A chosen channel goes through the player's channel-selection handler (analytics, then the item).
    val select: (ContentItem) -> Unit = { channel -> PlayerActionHandler(viewModel, onSelect, focus, selections, 0).invoke(channel) }
    val step: (Int) -> Unit = { delta ->
        if (channels.isNotEmpty()) {
            val current = channels.indexOfFirst { it.id == selectedId }.coerceAtLeast(0)
            select(channels[(current + delta + channels.size) % channels.size])
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
        ChannelList(
            Modifier.fillMaxWidth().background(Color(0xCC000000)).padding(vertical = scaledDp(30f)),
            channels,
            selectedId ?: "",
            focus,
            { channel -> focusedIndex.intValue = channels.indexOf(channel) },
            onClose,
            { step(1) },
            { step(-1) },
            { controller.togglePlayPause2() },
            select,
        )
    }
    LaunchedEffect(Unit) { focus.requestFocus() }
}

/**
 * A row of channel cards; [selectedId] marks the one playing and [focusRequester] takes the
 * focus of the row. [onItemSelected] follows the focused card, [onItemClick] plays one; back or
 * up ([onBack]), channel up / down ([onNext], [onPrev]) and play/pause ([onPlay]) are handled
 * for the whole row.
 */
@Composable
fun ChannelList(
    modifier: Modifier,
    items: List<ContentItem>,
    selectedId: String,
    focusRequester: FocusRequester,
    onItemSelected: (ContentItem) -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onPlay: () -> Unit,
    onItemClick: (ContentItem) -> Unit,
) {
    val listState = rememberLazyListState()
    val focusedIndex = remember { mutableIntStateOf(0) }
    val requesters = remember(items.size) { List(items.size) { FocusRequester() } }
    LazyRow(
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.hasFocus && !it.isFocused) return@onFocusChanged }
            .onPreviewKeyEvent { event ->
                if (event.type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return@onPreviewKeyEvent false
                when (event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent.KEYCODE_DPAD_UP -> { onBack(); true }
                    android.view.KeyEvent.KEYCODE_CHANNEL_UP -> { onNext(); true }
                    android.view.KeyEvent.KEYCODE_CHANNEL_DOWN -> { onPrev(); true }
                    android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> { onPlay(); true }
                    android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                        items.getOrNull(focusedIndex.intValue)?.let(onItemClick); true
                    }
                    else -> false
                }
            }
            .focusable(),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = scaledDp(135f)),
    ) {
        itemsIndexed(items, key = { _, channel -> channel.id }) { index, channel ->
            val focused = focusedIndex.intValue == index
            Column(
                modifier = Modifier
                    .width(scaledDp(260f))
                    .focusRequester(requesters[index])
                    .onFocusChanged { if (it.isFocused) { focusedIndex.intValue = index; onItemSelected(channel) } }
                    .clip(RoundedCornerShape(8.dp))
                    .border(if (focused) 3.dp else 0.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(8.dp))
                    .background(if (channel.id == selectedId) Color(0x66E53935) else Color(0x33FFFFFF))
                    .padding(scaledDp(16f)),
            ) {
                Text(
                    channel.channelName ?: channel.title,
                    color = Color.White,
                    fontSize = scaledSp(20f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    channel.title,
                    color = Color(0xB3FFFFFF),
                    fontSize = scaledSp(16f),
                    fontFamily = AppFonts.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
