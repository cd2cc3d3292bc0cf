/*
 * Keeps the hub shell's screen state in one UiState flow, with separate flows for the session,
 * profile, statistics, coins and rewards QR code, all driven from viewModelScope. The init block
 * watches the session: a sign-in identifies the user and starts parallel loads, and a real
 * sign-out resets the identity and clears the user's data. The screen drives everything else
 * through small methods that each copy UiState with one or two fields changed. Playback hooks hand
 * the default channel to the background player once its autoplay is playing.
 */
package app.hub

import analytics.events.FaqViewedEvent
import analytics.events.LogOutDialogViewedEvent
import analytics.events.PrivacyPolicyViewedEvent
import analytics.events.TermsAndConditionsViewedEvent
import analytics.tracking.AnalyticsTracker
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.channels.ChannelController
import app.chat.ClerkAuthRepository
import app.chat.ProfileRepository
import app.chat.QrCodeRepository
import app.domain.AuthRepository
import app.hub.signOut as signOutSession
import app.model.AuthState
import app.model.Authenticated
import app.model.ContentItem
import app.model.UserProfile
import app.model.UserProfile2
import app.player.AdConfigs
import app.player.BackgroundPlayerController
import app.player.DaiAdSource
import app.player.PlaybackMarker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State of the hub shell: the hub shown, the default channel that plays behind it, the item in the
 * continue-watching slot, the details and profile overlays, and the signed-in user's profile,
 * statistics, coins and rewards QR code.
 */
class ShellViewModel(
    context: Context,
    val authRepository: AuthRepository,
    val userProfileRepository: ProfileRepository,
    val rewardsRepository: RewardsRepository,
    val remoteConfig: QrCodeRepository,
    val controller: ChannelController,
    val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Every change goes through update with copy, which applies against the latest value, so
     * concurrent callers do not overwrite each other's fields.
     */
    val uiState = MutableStateFlow(UiState())

    /**
     * Private and only ever incremented, so anything keyed on refreshCount sees a new number for
     * each return into view.
     */
    private val refreshCounter = MutableStateFlow(0)

    /** How often the shell came back into view. */
    val refreshCount: StateFlow<Int> = refreshCounter.asStateFlow()

    /** True on a TV (leanback) device. */
    val isTvDevice: StateFlow<Boolean> =
        MutableStateFlow(context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))

    /** The session state, which the details panel reads to offer save and follow. */
    val userProfile: StateFlow<AuthState?> =
        (authRepository as ClerkAuthRepository).sessionStates
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Shared eagerly with an initial false, so it reads false while the session state is still
     * null and until an Authenticated state arrives.
     */
    val isSignedIn: StateFlow<Boolean> =
        userProfile.map { it is Authenticated }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The signed-in user's public profile (name, phone), null while signed out. */
    val subscriptionState = MutableStateFlow<UserProfile?>(null)
    val subscription: StateFlow<UserProfile?> = subscriptionState.asStateFlow()

    /** Profile statistics of the signed-in user. */
    val selectedItemState = MutableStateFlow<UserProfile2?>(null)
    val settings: StateFlow<UserProfile2?> = selectedItemState.asStateFlow()

    /** Reward coin balance, null when unknown. */
    val rewardsSectionState = MutableStateFlow<Int?>(null)
    val rewardsSectionErrorState = MutableStateFlow(false)
    val badgeCount: StateFlow<Int?> = rewardsSectionState.asStateFlow()

    /** QR code of the rewards page: loading, the bitmap, or no image. */
    val rewardsImageState = MutableStateFlow<PlaybackMarker?>(null)
    val rewardsQrCode: StateFlow<PlaybackMarker?> = rewardsImageState.asStateFlow()

    /** Set once an item got focus on its own (first playable feed item). */
    @JvmField
    var isItemFocused = false

    /**
     * Last visibility reported to onVisibilityChanged; it starts false, so the first visible
     * report after the splash counts as coming into view.
     */
    private var wasVisible = false

    /** Whether the last session state was a signed-in one, so that only a real sign-out resets the analytics identity. */
    private var wasAuthenticated = false

    init {
        viewModelScope.launch { resetAfterDelay() }
        // Each sign-in identifies the user to analytics and loads the profile, statistics and coins; a
        // sign-out resets the identity and clears them.
        viewModelScope.launch {
            // A null state is the initial value before the session is known; it is neither a
            // sign-in nor a sign-out, so nothing is identified or cleared.
            userProfile.collect { state ->
                if (state is Authenticated) {
                    wasAuthenticated = true
                    analytics.identify(state.globalId)
                    // Each load is a child of this collector's coroutine, so the three requests
                    // run in parallel and do not hold up the next session state.
                    launch { fetchRecord() }
                    launch { loadCount() }
                    launch {
                        userProfileRepository.fetchResult(state.globalId)
                            .onSuccess { subscriptionState.value = it }
                            .onFailure { subscriptionState.value = null }
                    }
                } else if (state != null) {
                    if (wasAuthenticated) analytics.identify(null)
                    wasAuthenticated = false
                    clearProfile()
                }
            }
        }
    }

    fun onVisibilityChanged(visible: Boolean) {
        // Coming back into view (from the player or sign-in) counts as a refresh.
        if (visible && !wasVisible && uiState.value.hasShownSplash) {
            refreshCounter.update { it + 1 }
        }
        wasVisible = visible
    }

    /** Hands the default channel to the background player once its autoplay starts. */
    fun onPlaybackChanged(controller: BackgroundPlayerController, state: UiState) {
        // Any missing channel, a channel not yet playing, or no current item returns early with
        // nothing to hand over.
        val channel = state.playback.channel ?: return
        if (!state.playback.isPlaying) return
        val item = state.currentItem ?: return
        // Skips when the background player already holds this item, so repeated state emissions do
        // not restart the same stream.
        if (controller.stateFlow.value?.id == item.id) return
        val adAssetKey = channel.adAssetKey
        // A non-blank ad asset key selects a DaiAdSource built from it and the channel's freewheel
        // config; a null or blank key falls back to AdConfigs.
        val source = if (!adAssetKey.isNullOrBlank()) DaiAdSource(adAssetKey, 3600L, channel.freewheelConfig) else AdConfigs
        controller.play(channel.playbackUrl, source, item, { requestPlayerControls() })
    }

    /** Starts the default channel when nothing plays yet and channels are available. */
    fun autoplayFirstChannel(controller: BackgroundPlayerController, channels: List<ContentItem>) {
        // Proceeds only when channels exist and the background player has no state yet, so this
        // path never replaces a stream already set.
        if (channels.isEmpty() || controller.stateFlow.value != null) return
        ensureDefaultChannelAutoplay()
    }

    fun ensureDefaultChannelAutoplay() {
        val autoplay = uiState.value.autoplay
        // Returns early while autoplay is loading or already playing; otherwise it launches a new
        // load of the default channel.
        if (autoplay.isLoading || autoplay.isPlaying) return
        viewModelScope.launch { loadDefaultChannel() }
    }

    /** The splash has been shown and the hub's content is up. */
    fun onContentShown() {
        uiState.update { it.copy(hasShownSplash = true) }
    }

    fun selectHub(hub: HubScreen) {
        // Switching hubs also clears the details item and the focused item, so no panel or focus
        // from the previous hub carries over.
        uiState.update { it.copy(selectedHub = hub, detailsItem = null, focusedItem = null) }
    }

    fun setCurrentItem(item: ContentItem) {
        uiState.update { it.copy(continueWatching = item) }
    }

    /** The player route reports the item it plays; it becomes the shell's current item. */
    fun onPlayerEvent(item: ContentItem) = setCurrentItem(item)

    fun toggleFullScreen() {
        uiState.update { it.copy(isBottomBarVisible = !it.isBottomBarVisible) }
    }

    /** Leaving the player ends full screen, so the shell shows its bar again. */
    fun exitPlayer() {
        uiState.update { it.copy(isBottomBarVisible = true) }
    }

    fun setFocusedItem(item: ContentItem?) {
        uiState.update { it.copy(focusedItem = item) }
    }

    fun openDetails(item: ContentItem) {
        uiState.update { it.copy(detailsItem = item) }
    }

    fun closeDetails() {
        uiState.update { it.copy(detailsItem = null, detailsLoading = false) }
    }

    fun openProfile() {
        uiState.update { it.copy(profileVisible = true) }
    }

    fun closeProfile() {
        uiState.update { it.copy(profileVisible = false) }
    }

    /** Asks the player host to show its controls. */
    fun requestPlayerControls() {
        // Incrementing the key gives every request a new value, so a second request still
        // registers as a change even while playerControlsPending is already true.
        uiState.update { it.copy(playerControlsKey = it.playerControlsKey + 1, playerControlsPending = true) }
    }

    fun clearError() {
        uiState.update { it.copy(autoplay = it.autoplay.copy(error = null)) }
    }

    /** Loads the next page of the hub after the playing item ended. */
    fun loadNextPage() {
        // Treats a null index as 0, so the first call sets requestedFocusIndex to 1 and each later
        // call adds one.
        uiState.update { it.copy(requestedFocusIndex = (it.requestedFocusIndex ?: 0) + 1) }
    }

    fun onPrivacyPolicyClicked() = analytics.track(PrivacyPolicyViewedEvent.INSTANCE)

    fun onTermsAndConditionsClicked() = analytics.track(TermsAndConditionsViewedEvent.INSTANCE)

    fun onFaqClicked() = analytics.track(FaqViewedEvent.INSTANCE)

    fun onLogOutDialogViewed() = analytics.track(LogOutDialogViewedEvent.INSTANCE)

    fun signOut() {
        // Launched so the call returns at once. The alias signOutSession makes this call reach the
        // imported signOut, since a bare signOut() here would resolve to this member itself.
        viewModelScope.launch { signOutSession() }
    }

    fun loadRewardsQrCode() {
        viewModelScope.launch { loadRewardsImage() }
    }

    /** Forgets the signed-in user's data. */
    fun clearProfile() {
        // Also called by the init collector for every non-null signed-out state, so it may run
        // many times; each line only overwrites a value.
        subscriptionState.value = null
        selectedItemState.value = null
        rewardsSectionState.value = null
        rewardsSectionErrorState.value = false
        uiState.update { it.copy(profileVisible = false) }
    }
}
