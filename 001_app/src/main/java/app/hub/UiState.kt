package app.hub

import app.model.ContentItem

/**
 * Single immutable screen state; every change goes through copy so collectors see whole snapshots.
 */
internal data class UiState(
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
)
