/*
 * Builds the hub shell. ShellScreen collects state from the shell, playback, favorites, legal,
 * channels, games and guide view-models and works out whether the active hub is loading and has
 * items. It passes these snapshots and view-model callbacks to ShellScreenContent.
 * ShellScreenContent owns the focus requesters and overlay flags, coordinates them with keyed
 * effects and a layered back handler, and forwards everything to ShellScaffold. playItem is the
 * shared launch path: it records analytics, resets the controller, starts a playable source and
 * then opens the player.
 */
@file:JvmName("HubScreenKt")

package app.hub

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import analytics.events.VideoPlayerLaunched
import app.channels.ChannelsViewModel
import app.games.GamesViewModel
import app.guide.GuideViewModel
import app.chart.ItemUrlResolver
import app.chart.resolveSource
import app.model.UserProfile2 as AppSettings
import app.model.ContentItem
import app.model.Body as LegalDocument
import app.model.UserProfile as Subscription
import app.model.AuthState as UserProfile
import app.player.DaiAdSource as LiveSource
import app.player.BackgroundPlayerController as PlaybackController
import app.player.QrCodeState
import app.player.WatchProgressTracker
import app.consent.TeamTab as FavoritesTab
import app.consent.FavoritesViewModel
import app.consent.LegalViewModel
import app.theme.AppFonts
import app.theme.LocalIsTvDevice
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Root of the hub shell: collects the state of every view-model the shell depends on and hands it,
 * together with the view-model actions, to [ShellScreenContent].
 */
@Composable
fun ShellScreen(
    viewModel: ShellViewModel = hiltViewModel(),
    playbackViewModel: PlaybackViewModel = hiltViewModel(),
    isVisible: Boolean,
    onOpenPlayer: (ContentItem, Boolean) -> Unit,
    onHubAction: ((HubScreen) -> Unit)?,
    onOpenSettings: (() -> Unit)?,
    onExit: (() -> Unit)?,
) {
    // collectAsState subscribes to each flow for as long as this composable is composed. Reading
    // .value below makes the screen recompose whenever the flow emits.
    val uiState = viewModel.uiState.collectAsState()
    val refreshCount = viewModel.refreshCount.collectAsState()
    val isTvDevice = viewModel.isTvDevice.collectAsState()
    val userProfile = viewModel.userProfile.collectAsState()
    val subscription = viewModel.subscription.collectAsState()
    val badgeCount = viewModel.badgeCount.collectAsState()
    val isSignedIn = viewModel.isSignedIn.collectAsState()
    val settings = viewModel.settings.collectAsState()
    val rewardsQrCode = viewModel.rewardsQrCode.collectAsState()
    val favoritesViewModel: FavoritesViewModel = hiltViewModel()
    val favoritesState = favoritesViewModel.uiState.collectAsState()
    val legalViewModel: LegalViewModel = hiltViewModel()
    val legalState = legalViewModel.uiState.collectAsState()
    val controller = playbackViewModel.controller
    val channelsViewModel: ChannelsViewModel = hiltViewModel()
    val channelsState = channelsViewModel.uiState.collectAsState()
    val gamesViewModel: GamesViewModel = hiltViewModel()
    val gamesState = gamesViewModel.uiState.collectAsState()
    val guideViewModel: GuideViewModel = hiltViewModel()
    val guideState = guideViewModel.uiState.collectAsState()

    // The key is contentLoaded, so the state is rebuilt each time that flag flips, starting as its
    // negation. It starts true while content is not loaded and false once it is.
    val isLoading = remember(uiState.value.contentLoaded) { mutableStateOf(!uiState.value.contentLoaded) }

    // Runs on first composition and again on every visibility change, so the view-model always
    // sees the current value.
    LaunchedEffect(isVisible) {
        viewModel.onVisibilityChanged(isVisible)
    }
    // Keyed only on the playing flag and the channel id. Other uiState emissions do not re-run it,
    // but when it runs it passes the whole current snapshot.
    LaunchedEffect(uiState.value.playback.isPlaying, uiState.value.playback.channel?.id) {
        viewModel.onPlaybackChanged(controller, uiState.value)
    }
    // isVisible is a key, so channels that arrive while the shell is hidden trigger autoplay once
    // the shell becomes visible again.
    LaunchedEffect(isVisible, channelsState.value.channels) {
        if (isVisible) {
            viewModel.autoplayFirstChannel(controller, channelsState.value.channels)
        }
    }
    // Both conditions must hold. onContentShown can run again if channels go back to loading and
    // then finish while content stays loaded.
    LaunchedEffect(channelsState.value.isLoading, uiState.value.contentLoaded) {
        if (!channelsState.value.isLoading && uiState.value.contentLoaded) {
            isLoading.value = false
            viewModel.onContentShown()
        }
    }

    // The hub's position selects the channel, game or guide state.
    val isHubLoading = when (uiState.value.hub.ordinal) {
        0 -> channelsState.value.isLoading
        1 -> gamesState.value.isLoading
        2 -> guideState.value.isLoading
        else -> throw NoWhenBranchMatchedException()
    }
    // Uses the same ordinal mapping as the loading check. For example, ordinal 1 with an empty
    // games list gives false, whatever the channel list holds.
    val hasHubItems = when (uiState.value.hub.ordinal) {
        0 -> channelsState.value.channels.isNotEmpty()
        1 -> gamesState.value.items.isNotEmpty()
        2 -> guideState.value.items.isNotEmpty()
        else -> throw NoWhenBranchMatchedException()
    }

    // Callbacks close over the State objects, so they read uiState at call time rather than at
    // composition. onPlayItem and onResumeItem bypass playItem: they send no analytics and make no
    // controller.play call. They only set the item, clear awaitingPlayback and open the player,
    // with false or true as the second argument.
    ShellScreenContent(
        uiState = uiState.value,
        isHubLoading = isHubLoading,
        hasHubItems = hasHubItems,
        controller = controller,
        watchProgressTracker = playbackViewModel.watchProgressTracker,
        onSelectHub = viewModel::selectHub,
        onOpenPlayer = { item -> playItem(viewModel, controller, onOpenPlayer, uiState, item) },
        onPlayItem = { item ->
            viewModel.setCurrentItem(item)
            controller.awaitingPlayback = false
            onOpenPlayer(item, false)
        },
        onResumeItem = { item ->
            viewModel.setCurrentItem(item)
            controller.awaitingPlayback = false
            onOpenPlayer(item, true)
        },
        onAutoplay = viewModel::ensureDefaultChannelAutoplay,
        onContinueWatchingClick = {
            uiState.value.currentItem?.let { playItem(viewModel, controller, onOpenPlayer, uiState, it, autoplay = true) }
        },
        onMenuFocusChanged = { },
        onRequestPlayerControls = viewModel::requestPlayerControls,
        onHubAction = { onHubAction?.invoke(uiState.value.hub) },
        isLoading = isLoading.value,
        detailsItem = uiState.value.detailsItem,
        isDetailsLoading = uiState.value.detailsLoading,
        onCloseDetails = viewModel::closeDetails,
        isProfileOpen = uiState.value.isProfileOpen,
        onOpenProfile = viewModel::openProfile,
        onCloseProfile = viewModel::closeProfile,
        isTvDevice = isTvDevice.value,
        userProfile = userProfile.value,
        subscription = subscription.value,
        badgeCount = badgeCount.value,
        isSignedIn = isSignedIn.value,
        settings = settings.value,
        onOpenSettings = onOpenSettings,
        onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
        onTermsAndConditionsClicked = viewModel::onTermsAndConditionsClicked,
        onFaqClicked = viewModel::onFaqClicked,
        onSignOut = viewModel::signOut,
        onLogOutDialogViewed = viewModel::onLogOutDialogViewed,
        favoritesTab = favoritesState.value.selectedTab,
        favoriteTeams = favoritesState.value.teams,
        favoritePlayers = favoritesState.value.players,
        isFavoritesLoading = favoritesState.value.isLoading,
        favoritesError = favoritesState.value.error,
        favoritesMessage = favoritesState.value.message,
        onSelectFavoritesTab = favoritesViewModel::selectTab,
        onToggleTeam = favoritesViewModel::toggleTeam,
        onTogglePlayer = favoritesViewModel::togglePlayer,
        onLoadFavorites = favoritesViewModel::loadFavorites,
        isLegalLoading = legalState.value.isLoading,
        legalDocument = legalState.value.document,
        legalError = legalState.value.error,
        onLoadPrivacyPolicy = legalViewModel::loadPrivacy,
        onLoadTermsAndConditions = legalViewModel::loadTerms,
        onLoadFaq = legalViewModel::loadFaq,
        onClearLegal = legalViewModel::clear,
        refreshCount = refreshCount.value,
        onExit = onExit,
        rewardsQrCode = rewardsQrCode.value,
        onLoadRewardsQrCode = viewModel::loadRewardsQrCode,
        playerContent = {
            HubPlayerHost(
                channelsViewModel,
                uiState.value,
                viewModel,
                controller,
                onOpenPlayer,
                gamesViewModel,
                guideViewModel
            )
        },
    )
}

/**
 * Records the launch, hands [item] to [controller] when it has something playable and then opens
 * the player through [onOpenPlayer].
 */
fun playItem(
    viewModel: ShellViewModel,
    controller: PlaybackController,
    onOpenPlayer: (ContentItem, Boolean) -> Unit,
    uiState: State<UiState>,
    item: ContentItem,
    autoplay: Boolean = false,
) {
    // The active hub's route is attached to the launch event before any playback state changes.
    val route = uiState.value.hub.route
    viewModel.analytics.track(VideoPlayerLaunched(route))
    // The controller's waiting flag and pending source are cleared before the new item becomes
    // current.
    controller.awaitingPlayback = false
    controller.pendingSource?.toString()
    controller.pendingSource = null
    viewModel.setCurrentItem(item)
    viewModel.clearError()
    // The result is used as the stream URL in the check below.
    val streamUrl = ItemUrlResolver.findDisplayName(item)
    val source = resolveSource(item)
    // && binds tighter than ||. Playback starts when the URL is non-null and non-blank, or when
    // the source is a LiveSource whatever the URL. For example, a URL of "  " with a non-live
    // source skips play.
    if (streamUrl != null && !streamUrl.isBlank() || source is LiveSource) {
        // A null URL is only possible here on the LiveSource branch, and it becomes an empty
        // string. The callback asks the view-model to show player controls.
        controller.play(streamUrl ?: "", source, item, { viewModel.requestPlayerControls() })
    }
    // Runs unconditionally, so the player opens even when nothing was handed to the controller.
    onOpenPlayer(item, autoplay)
}

/**
 * Holds all shell-local UI state: focus requesters, overlay flags and focus counters. Most of the
 * effects below are keyed so that each re-runs only when the inputs it checks change. The
 * MutableState objects themselves are passed down, so the scaffold can write flags that these
 * effects and the back handler react to.
 */
@Composable
fun ShellScreenContent(
    uiState: UiState,
    isHubLoading: Boolean,
    hasHubItems: Boolean,
    controller: PlaybackController,
    watchProgressTracker: WatchProgressTracker,
    onSelectHub: (HubScreen) -> Unit,
    onOpenPlayer: (ContentItem) -> Unit,
    onPlayItem: ((ContentItem) -> Unit)?,
    onResumeItem: ((ContentItem) -> Unit)?,
    onAutoplay: () -> Unit,
    onContinueWatchingClick: () -> Unit,
    onMenuFocusChanged: (Boolean) -> Unit,
    onRequestPlayerControls: () -> Unit,
    onHubAction: (() -> Unit)?,
    isLoading: Boolean,
    detailsItem: ContentItem?,
    isDetailsLoading: Boolean,
    onCloseDetails: () -> Unit,
    isProfileOpen: Boolean,
    onOpenProfile: (() -> Unit)?,
    onCloseProfile: (() -> Unit)?,
    isTvDevice: Boolean,
    userProfile: UserProfile?,
    subscription: Subscription?,
    badgeCount: Int?,
    isSignedIn: Boolean,
    settings: AppSettings?,
    onOpenSettings: (() -> Unit)?,
    onPrivacyPolicyClicked: (() -> Unit)?,
    onTermsAndConditionsClicked: (() -> Unit)?,
    onFaqClicked: (() -> Unit)?,
    onSignOut: (() -> Unit)?,
    onLogOutDialogViewed: (() -> Unit)?,
    favoritesTab: FavoritesTab?,
    favoriteTeams: List<*>?,
    favoritePlayers: List<*>?,
    isFavoritesLoading: Boolean,
    favoritesError: String?,
    favoritesMessage: String?,
    onSelectFavoritesTab: ((FavoritesTab) -> Unit)?,
    onToggleTeam: ((String) -> Unit)?,
    onTogglePlayer: ((String) -> Unit)?,
    onLoadFavorites: (() -> Unit)?,
    isLegalLoading: Boolean,
    legalDocument: LegalDocument?,
    legalError: String?,
    onLoadPrivacyPolicy: (() -> Unit)?,
    onLoadTermsAndConditions: (() -> Unit)?,
    onLoadFaq: (() -> Unit)?,
    onClearLegal: (() -> Unit)?,
    refreshCount: Int,
    onExit: (() -> Unit)?,
    rewardsQrCode: QrCodeState?,
    onLoadRewardsQrCode: (() -> Unit)?,
    playerContent: (@Composable () -> Unit)?,
) {
    // remember keeps one requester of each kind across recompositions, so requests made here and
    // in the scaffold target the same nodes.
    val menuFocus = remember { FocusRequester() }
    val contentFocus = remember { FocusRequester() }
    val playerFocus = remember { FocusRequester() }
    val detailsFocus = remember { FocusRequester() }
    val profileFocus = remember { FocusRequester() }
    val guideFocus = remember { FocusRequester() }
    val showExitDialog = remember { mutableStateOf(false) }
    val isMenuOpen = remember { mutableStateOf(false) }
    val isMenuFocused = remember { mutableStateOf(false) }
    // Changes to a positive value open and focus the menu through the effect at 436, except on the
    // EPG. Zero is the initial, ignored value.
    val menuFocusVersion = remember { mutableIntStateOf(0) }
    // Holds the previous details item, so that a change to null can be recognised as the details
    // being closed.
    val lastDetailsItem = remember { mutableStateOf<ContentItem?>(null) }
    val shouldRequestPlayerFocus = remember { mutableStateOf(true) }
    val interactionCount = remember { mutableIntStateOf(0) }
    val hubChanged = remember { mutableStateOf(false) }
    val detailsReturned = remember { mutableStateOf(false) }
    // updateCounters advances focusCounter and copies it into focusSlot only when restoring. The
    // two are equal after a hub load and can diverge after a requested focus index.
    val focusCounter = remember { mutableIntStateOf(0) }
    val focusSlot = remember { mutableIntStateOf(0) }
    val showOptions = remember { mutableStateOf(false) }
    val showRewardsQr = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // A non-Activity context, or an Activity that is not a LifecycleOwner, gives null. In that
    // case no watch-progress observer is registered below.
    val lifecycleOwner = findActivity(LocalContext.current) as? LifecycleOwner
    // Only these three hubs count as hub screens. Back handling, menu focus and player focus
    // depend on this flag.
    val isHubScreen = uiState.activeHub == HubScreen.Home ||
        uiState.activeHub == HubScreen.MILB ||
        uiState.activeHub == HubScreen.EPG
    val isLoadingOnHub = isHubScreen && isHubLoading
    // Reset whenever another hub becomes active.
    val hubFocusHandled = remember(uiState.activeHub.ordinal) { mutableStateOf(false) }

    // The comparison must read lastDetailsItem before it is overwritten. Updating it first would
    // make the check always see the new value and never mark a return.
    LaunchedEffect(detailsItem) {
        if (detailsItem == null && lastDetailsItem.value != null) {
            detailsReturned.value = true
        }
        lastDetailsItem.value = detailsItem
    }

    // Keyed on the owner, so the observer built for this controller is removed on dispose or when
    // the owner changes. This keeps duplicate observers off the lifecycle.
    if (lifecycleOwner != null) {
        DisposableEffect(lifecycleOwner) {
            val observer = watchProgressTracker.createLifecycleObserver(controller)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    // Outside hub screens, with no overlay or dialog up, the handler is disabled and back presses
    // go to other handlers.
    BackHandler(
        enabled = showOptions.value || isProfileOpen || readFlag(showRewardsQr) || detailsItem != null ||
            showExitDialog.value || isHubScreen
    ) {
        // Only the topmost layer is closed, in the order options, rewards QR, profile, details,
        // then the exit dialog. For example, with the profile open and a details item set, one
        // press closes only the profile. Closing details bumps focusCounter without touching
        // focusSlot.
        when {
            showOptions.value -> showOptions.value = false
            readFlag(showRewardsQr) -> {
                writeFlag(showRewardsQr, false)
                profileFocus.requestFocus()
            }
            isProfileOpen -> {
                onCloseProfile?.invoke()
                profileFocus.requestFocus()
            }
            detailsItem != null -> {
                onCloseDetails()
                focusCounter.intValue += 1
            }
            else -> {
                showExitDialog.value = true
                menuFocus.requestFocus()
            }
        }
    }

    // Loads the QR code each time the flag turns true. Turning it false does nothing.
    LaunchedEffect(readFlag(showRewardsQr)) {
        if (readFlag(showRewardsQr)) {
            onLoadRewardsQrCode?.invoke()
        }
    }

    // Re-runs on any listed change. On a hub screen with no overlay it re-arms the player-focus
    // flag. For example, with refreshCount 1 and no current item it also calls onHubAction, which
    // ShellScreen maps to reporting the active hub.
    LaunchedEffect(
        isHubScreen,
        interactionCount.intValue,
        detailsItem,
        isProfileOpen,
        readFlag(showRewardsQr),
        showOptions.value,
        refreshCount,
        uiState.currentItem?.id
    ) {
        if (isHubScreen && detailsItem == null && !isProfileOpen && !readFlag(showRewardsQr) && !showOptions.value) {
            writeFlag(shouldRequestPlayerFocus, true)
            if (refreshCount > 0 && uiState.currentItem == null) {
                onHubAction?.invoke()
            }
        }
    }

    LaunchedEffect(shouldRequestPlayerFocus.value, isHubScreen) {
        // The hub's content is shown while the flag is set; with it cleared the shell's root (the
        // full-screen player) is focusable and takes focus, and the first key shows the content.
        if (isHubScreen && !shouldRequestPlayerFocus.value) {
            playerFocus.requestFocus()
        }
    }

    // Once loading ends on a hub screen, or the active hub changes, this marks the hub as changed.
    // It advances and records the counter with restore set and requests content focus unless the
    // hub is the EPG.
    LaunchedEffect(isLoading, uiState.activeHub) {
        if (!isLoading && isHubScreen) {
            writeFlag(hubChanged, true)
            updateCounters(uiState, contentFocus, focusCounter, focusSlot, true, true)
        }
    }

    // Advances the counter without restoring. For example, counter 3 and slot 3 become counter 4
    // and slot 3.
    LaunchedEffect(uiState.requestedFocusIndex) {
        if (uiState.requestedFocusIndex != null) {
            updateCounters(uiState, contentFocus, focusCounter, focusSlot, false, true)
        }
    }

    // hubFocusHandled limits the menu focus grab to once per hub. Without it, every change of
    // these keys would pull focus back to the menu.
    LaunchedEffect(isLoadingOnHub, isHubScreen) {
        if (isHubScreen && !isLoadingOnHub && !hubFocusHandled.value) {
            menuFocus.requestFocus()
            hubFocusHandled.value = true
        }
    }

    // A hub that finished loading with no items, while no exit dialog shows, re-arms the menu
    // focus request for the effect at 411's next run.
    LaunchedEffect(isHubLoading, hasHubItems, showExitDialog.value) {
        if (!isHubLoading && !hasHubItems && !showExitDialog.value) {
            hubFocusHandled.value = false
        }
    }

    // Loading starting again, or a hub switch while loading, also re-arms the one-time menu focus.
    LaunchedEffect(uiState.activeHub, isHubLoading) {
        if (isHubLoading) {
            hubFocusHandled.value = false
        }
    }

    // A closed menu cannot stay focused, so the focused flag follows it down.
    LaunchedEffect(isMenuOpen.value) {
        if (!isMenuOpen.value) {
            isMenuFocused.value = false
        }
    }

    // Both flags are set together. On the EPG a version bump changes neither.
    LaunchedEffect(menuFocusVersion.intValue) {
        if (menuFocusVersion.intValue > 0 && uiState.activeHub != HubScreen.EPG) {
            isMenuFocused.value = true
            isMenuOpen.value = true
        }
    }

    // Descendants read LocalIsTvDevice from here. ShellScaffold takes its arguments by position,
    // so this order must match its parameter list.
    CompositionLocalProvider(LocalIsTvDevice provides isTvDevice) {
        ShellScaffold(
            isHubScreen,
            playerFocus,
            detailsItem,
            isProfileOpen,
            shouldRequestPlayerFocus,
            showRewardsQr,
            interactionCount,
            isLoading,
            context,
            isHubScreen,
            uiState,
            isSignedIn,
            profileFocus,
            detailsFocus,
            contentFocus,
            onContinueWatchingClick,
            badgeCount,
            isTvDevice,
            isLoadingOnHub,
            menuFocus,
            onSelectHub,
            onMenuFocusChanged,
            subscription,
            onOpenSettings,
            onOpenProfile,
            onExit,
            isMenuOpen,
            playerContent,
            guideFocus,
            hubFocusHandled,
            focusCounter,
            focusSlot,
            menuFocusVersion,
            isMenuFocused,
            showOptions,
            lastDetailsItem,
            onPlayItem,
            onResumeItem,
            userProfile,
            isDetailsLoading,
            onCloseDetails,
            settings,
            favoritesTab,
            favoriteTeams,
            favoritePlayers,
            isFavoritesLoading,
            favoritesError,
            favoritesMessage,
            onSelectFavoritesTab,
            onToggleTeam,
            onTogglePlayer,
            onLoadFavorites,
            onCloseProfile,
            onPrivacyPolicyClicked,
            onTermsAndConditionsClicked,
            onFaqClicked,
            onSignOut,
            onLogOutDialogViewed,
            isLegalLoading,
            legalDocument,
            legalError,
            onLoadPrivacyPolicy,
            onLoadTermsAndConditions,
            onLoadFaq,
            onClearLegal,
            rewardsQrCode,
            showExitDialog,
        )
    }
}

/** Reads a hoisted boolean flag. */
internal fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/** Writes a hoisted boolean flag; counterpart of [readFlag]. */
internal fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Increments [counter]; when [restore] is set, [slot] takes the new count. Focus is requested
 * on [focus] only when [track] is set and the hub is not the EPG.
 */
internal fun updateCounters(
    uiState: UiState,
    focus: FocusRequester,
    counter: MutableIntState,
    slot: MutableIntState,
    restore: Boolean,
    track: Boolean
) {
    // For example, counter 2 with restore set gives counter 3 and slot 3. Without restore, the
    // slot keeps its old value.
    counter.intValue = counter.intValue + 1
    if (restore) slot.intValue = counter.intValue
    // The check uses uiState.hub, not activeHub.
    if (track && uiState.hub != HubScreen.EPG) focus.requestFocus()
}

/** Pill-shaped hint telling the user that options are available. */
@Composable
fun OptionsHint() {
    val backgroundColor = Color(0xFF0D0D0D).copy(alpha = 0.87f)
    val borderColor = Color(0x21F1F1F1)
    val textColor = Color(0xFFF1F1F1).copy(alpha = 0.87f)
    // CircleShape on both the background and the border gives the pill outline, with an even 9 dp
    // inset around the icon and the text.
    Row(
        modifier = Modifier
            .background(backgroundColor, CircleShape)
            .border(0.5.dp, borderColor, CircleShape)
            .padding(start = 9.dp, top = 9.dp, end = 9.dp, bottom = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(20.dp).border(0.5.dp, borderColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null, so accessibility services skip the icon and read only
            // the text.
            Image(
                painter = painterResource(2131230990),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
        Text(
            text = "Press for options",
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary
        )
    }
}

/** Dialog asking the user to confirm leaving the app; back press cancels. */
@Composable
fun ExitConfirmationDialog(
    onExit: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back presses inside the composition call onCancel, and the dialog's own dismiss request
    // calls the same handler. Either path cancels rather than exits.
    BackHandler { onCancel() }
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ExitDialogContent(onCancel = onCancel, onExit = onExit)
    }
}

/** Unwraps [context] until an [Activity] is found, or returns null. */
fun findActivity(context: Context): Activity? {
    var current = context
    // Activity is itself a ContextWrapper, so each wrapper is checked before being unwrapped one
    // level through baseContext.
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        current = current.baseContext
    }
    // The loop only ends on a context that is not a wrapper, which cannot be an Activity, so this
    // yields null.
    return current as? Activity
}
