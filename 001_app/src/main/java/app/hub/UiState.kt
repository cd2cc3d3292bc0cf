package app.hub

import app.model.ContentItem

/**
 * Single immutable screen state; every change goes through copy so collectors see whole snapshots.
 */
data class UiState(
    val selectedHub: HubKind = HubKind.Home,
    val autoplay: AutoplayState = AutoplayState(),
    val showPlaceholders: Boolean = true,
    val continueWatching: ContentItem? = null,
    val hasShownSplash: Boolean = false,
    val detailsItem: ContentItem? = null,
    val detailsShowSave: Boolean = true,
    val profileVisible: Boolean = false,
    val playerControlsKey: Int = 0,
    val playerControlsPending: Boolean = false,
    val contentFocusRestoreKey: Int = 0,
    val focusedItem: ContentItem? = null,
    val detailsLoading: Boolean = false,
    val requestedFocusIndex: Int? = null,
    /** The shell's bottom bar under the player; hidden while the player is full screen. */
    val isBottomBarVisible: Boolean = true,
    /** The bar's height in pixels; the shell's side-menu layout has no bottom bar, so 0. */
    val bottomBarHeight: Int = 0,
) {
    /** The hub the shell shows; the screens call it hub or activeHub. */
    val hub: HubKind get() = selectedHub
    val activeHub: HubKind get() = selectedHub

    /** Playback of the default channel on the hub. */
    val playback: AutoplayState get() = autoplay

    /** The item in the continue-watching slot, the one the hub plays. */
    val currentItem: ContentItem? get() = continueWatching

    val isProfileOpen: Boolean get() = profileVisible

    /** Content counts as loaded once the start-up placeholders are gone. */
    val contentLoaded: Boolean get() = !showPlaceholders
}
