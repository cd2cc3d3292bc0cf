/*
 * Hands the shell's state, focus requesters and callbacks straight to PageContent and runs the
 * page as a composable lambda. The optional player content is wrapped first, with an empty
 * composable used when it is null, so PageContent always receives a slot. Shared MutableState and
 * MutableIntState holders are passed by reference, so writes made inside the page reach whoever
 * created them. Both lambdas are built with the current composer, a fixed key and tracking on, so
 * each can restart by itself when state it reads changes.
 */
package app.hub

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.focus.FocusRequester
import app.consent.TeamTab
import app.model.AuthState
import app.model.Body
import app.model.ContentItem
import app.model.UserProfile
import app.model.UserProfile2
import app.player.PlaybackMarker

/**
 * Layout of the hub shell ([PageContent]): the hub with its menu and top actions, the details
 * panel, the profile panel, the rewards QR overlay, the splash while loading and the exit dialog.
 */
@Composable
internal fun ShellScaffold(
    isHubScreen: Boolean,
    playerFocus: FocusRequester,
    detailsItem: ContentItem?,
    isProfileOpen: Boolean,
    shouldRequestPlayerFocus: MutableState<Boolean>,
    showRewardsQr: MutableState<Boolean>,
    interactionCount: MutableIntState,
    isLoading: Boolean,
    context: Context,
    isInteractive: Boolean,
    uiState: UiState,
    isSignedIn: Boolean,
    profileFocus: FocusRequester,
    detailsFocus: FocusRequester,
    contentFocus: FocusRequester,
    onContinueWatchingClick: () -> Unit,
    badgeCount: Int?,
    isTvDevice: Boolean,
    isLoadingOnHub: Boolean,
    menuFocus: FocusRequester,
    onSelectHub: (HubScreen) -> Unit,
    onMenuFocusChanged: (Boolean) -> Unit,
    userProfile: UserProfile?,
    onOpenSettings: (() -> Unit)?,
    onOpenProfile: (() -> Unit)?,
    onExit: (() -> Unit)?,
    isMenuOpen: MutableState<Boolean>,
    playerContent: (@Composable () -> Unit)?,
    guideFocus: FocusRequester,
    hubFocusHandled: MutableState<Boolean>,
    focusCounter: MutableIntState,
    focusSlot: MutableIntState,
    menuFocusVersion: MutableIntState,
    isMenuFocused: MutableState<Boolean>,
    menuExpanded: MutableState<Boolean>,
    lastDetailsItem: MutableState<ContentItem?>,
    onPlayItem: ((ContentItem) -> Unit)?,
    onResumeItem: ((ContentItem) -> Unit)?,
    authState: AuthState?,
    isDetailsLoading: Boolean,
    onCloseDetails: () -> Unit,
    statistics: UserProfile2?,
    favoritesTab: TeamTab?,
    favoriteTeams: List<*>?,
    favoritePlayers: List<*>?,
    isFavoritesLoading: Boolean,
    favoritesError: String?,
    favoritesMessage: String?,
    onSelectFavoritesTab: ((TeamTab) -> Unit)?,
    onToggleTeam: ((String) -> Unit)?,
    onTogglePlayer: ((String) -> Unit)?,
    onLoadFavorites: (() -> Unit)?,
    onCloseProfile: (() -> Unit)?,
    onPrivacyPolicyClicked: (() -> Unit)?,
    onTermsAndConditionsClicked: (() -> Unit)?,
    onFaqClicked: (() -> Unit)?,
    onSignOut: (() -> Unit)?,
    onLogOutDialogViewed: (() -> Unit)?,
    isLegalLoading: Boolean,
    legalDocument: Body?,
    legalError: String?,
    onLoadPrivacyPolicy: (() -> Unit)?,
    onLoadTermsAndConditions: (() -> Unit)?,
    onLoadFaq: (() -> Unit)?,
    onClearLegal: (() -> Unit)?,
    rewardsQrCode: PlaybackMarker?,
    showExitDialog: MutableState<Boolean>,
) {
    // Both composableLambda calls need the active composer to remember their lambda instances at
    // this call's position in the composition.
    val composer = currentComposer
    // The hub's player slot, as the composable lambda the page's content passes on.
    @Suppress("UNCHECKED_CAST")
    val playerSlot = composableLambda(composer, -1040153432, true, (playerContent ?: {}) as (Composer, Int) -> Unit)
    // Arguments are positional, so their order must match PageContent's parameter list exactly.
    // Many neighbours share a type (FocusRequester, MutableIntState, MutableState<Boolean>,
    // nullable () -> Unit), so swapping, say, focusCounter and focusSlot still type-checks but
    // wires the wrong state. The player argument is the wrapped playerSlot, not playerContent.
    val page = PageContent(
        isHubScreen, playerFocus, detailsItem, isProfileOpen, shouldRequestPlayerFocus, showRewardsQr,
        interactionCount, isLoading, context, isInteractive, uiState, isSignedIn, profileFocus, detailsFocus,
        contentFocus, onContinueWatchingClick, badgeCount, isTvDevice, isLoadingOnHub, menuFocus, onSelectHub,
        onMenuFocusChanged, userProfile, onOpenSettings, onOpenProfile, onExit, isMenuOpen, playerSlot, guideFocus,
        hubFocusHandled, focusCounter, focusSlot, menuFocusVersion, isMenuFocused, menuExpanded, lastDetailsItem,
        onPlayItem, onResumeItem, authState, isDetailsLoading, onCloseDetails, statistics, favoritesTab,
        favoriteTeams, favoritePlayers, isFavoritesLoading, favoritesError, favoritesMessage, onSelectFavoritesTab,
        onToggleTeam, onTogglePlayer, onLoadFavorites, onCloseProfile, onPrivacyPolicyClicked,
        onTermsAndConditionsClicked, onFaqClicked, onSignOut, onLogOutDialogViewed, isLegalLoading, legalDocument,
        legalError, onLoadPrivacyPolicy, onLoadTermsAndConditions, onLoadFaq, onClearLegal, rewardsQrCode, showExitDialog,
    )
    // The page runs in its own restart group, as a composable lambda does.
    composableLambda(composer, -2079361425, true, page).invoke(composer, 0)
}
