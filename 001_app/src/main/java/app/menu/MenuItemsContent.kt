/*
 * Draws the side menu inside a box of fixed width and full height, with a header at the top, a
 * footer at the bottom and the item column centred between them. The expanded flag picks padding,
 * gaps, footer sizes and how items align. The caller supplies focus requesters for the active item
 * and for the content pane, and the menu links them to requesters it keeps itself. Together these
 * give D-pad movement from header to first item, between items and right into the content. Focus
 * changes of the whole group are written to menuHasFocus and also reported through
 * onMenuFocusChanged.
 */
package app.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.feed.Screen
import app.model.UserProfile
import app.ui.scaledDp
import app.ui.scaledSp

@Composable
internal fun BoxWithConstraintsScope.MenuItemsContent(
    expanded: Boolean,
    selectedScreen: Screen,
    onItemClick: (MenuItemUi) -> Unit,
    onOpenLogin: () -> Unit,
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
    isLoggedIn: Boolean,
    userProfile: UserProfile?,
    items: List<MenuItemUi>,
    menuHasFocus: MutableState<Boolean>,
    onMenuFocusChanged: (Boolean) -> Unit,
    activeItemFocusRequester: FocusRequester,
    contentFocusRequester: FocusRequester,
    menuWidth: Dp,
    expandedGap: Dp,
    collapsedGap: Dp,
    startPadding: Dp,
    headerStartOffset: Dp,
    verticalPadding: Dp,
    itemsStartPadding: Dp,
) {
    val headerFocusRequester = remember { FocusRequester() }
    val firstItemFocusRequester = remember { FocusRequester() }
    val spareFocusRequester = remember { FocusRequester() }
    val rememberedFlag = remember { mutableStateOf(false) }
    // The gap between items depends on whether the menu is expanded.
    val gap = if (expanded) expandedGap else collapsedGap
    Box(
        modifier = Modifier
            .width(menuWidth)
            .fillMaxHeight()
            .then(Modifier)
            .focusGroup()
            .onFocusChanged { focusState ->
                menuHasFocus.value = focusState.hasFocus
                // hasFocus is true while any child inside the focus group holds focus, so moving
                // between items does not switch it off.
                onMenuFocusChanged(focusState.hasFocus)
            }
            .onPreviewKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Back && selectedScreen.ordinal != 0) {
                    onBack()
                    // Returning true consumes the key so no child and no outer handler acts on it.
                    true
                } else {
                    // Returning false lets the key travel on, so Back on the first screen falls
                    // through to whatever handles it outside the menu.
                    false
                }
            }
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = if (expanded) startPadding - headerStartOffset else startPadding,
                    top = verticalPadding,
                )
        ) {
            // The subtitle is shown only when expanded; when collapsed it is an empty string.
            val subtitle = if (expanded) {
                if (isLoggedIn) {
                    // A blank subscription falls back to the nickname and then to an empty string,
                    // e.g. subscription "" and nickname "Pro" gives "Pro".
                    userProfile?.subscription?.takeIf { it.isNotBlank() }
                        ?: userProfile?.nickname?.takeIf { it.isNotBlank() }
                        ?: ""
                } else {
                    stringResource(R.string.drawer_not_logged_in)
                }
            } else {
                ""
            }
            // Email is dropped when logged out even if a profile is still present.
            val email = if (isLoggedIn) userProfile?.email else null
            MenuHeader(
                email,
                subtitle,
                onOpenLogin,
                Modifier
                    .focusRequester(headerFocusRequester)
                    // Moving down from the header lands on the first menu item.
                    .focusProperties { down = firstItemFocusRequester },
            )
        }

        // The footer swaps between a larger text and wide logo when expanded and a smaller text
        // and square logo when collapsed.
        if (expanded) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = startPadding, bottom = verticalPadding),
                verticalArrangement = Arrangement.spacedBy(scaledDp(10f)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MenuFooterText(fontSize = scaledSp(18f))
                Image(
                    painter = painterResource(R.drawable.menu_logo_expanded),
                    contentDescription = null,
                    modifier = Modifier
                        .width(scaledDp(124f))
                        .height(scaledDp(36f))
                        .then(Modifier),
                    alpha = 0.7f,
                    colorFilter = null,
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = verticalPadding),
                verticalArrangement = Arrangement.spacedBy(scaledDp(8f)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                MenuFooterText(fontSize = scaledSp(13f))
                Image(
                    painter = painterResource(R.drawable.menu_logo_collapsed),
                    contentDescription = null,
                    modifier = Modifier
                        .width(scaledDp(24f))
                        .height(scaledDp(24f))
                        .then(Modifier),
                    colorFilter = null,
                )
            }
        }

        // Expanded items sit at the start edge after itemsStartPadding; collapsed items fill the
        // width and are centred, so the icons line up in the narrow bar.
        val itemsModifier = if (expanded) {
            Modifier
                .padding(start = itemsStartPadding, top = verticalPadding, bottom = verticalPadding)
                .fillMaxHeight()
                .align(Alignment.CenterStart)
        } else {
            Modifier
                .padding(top = verticalPadding, bottom = verticalPadding)
                .fillMaxHeight()
                .fillMaxWidth()
                .align(Alignment.Center)
        }
        Column(
            modifier = itemsModifier,
            verticalArrangement = Arrangement.spacedBy(gap, Alignment.CenterVertically),
            horizontalAlignment = if (expanded) Alignment.Start else Alignment.CenterHorizontally,
        ) {

            items.forEachIndexed { i, item ->
                val active = item.screen == selectedScreen
                // Used only when the item is active and has its own active icon; otherwise the
                // normal icon is drawn.
                val useActiveIcon = active && item.activeIconRes != null
                val isLast = i == items.lastIndex
                // The first item always carries firstItemFocusRequester so moving down from the
                // header reaches it; the active item carries the caller's requester so focus can
                // be sent back to it. When the first item is also active it takes both.
                val focusModifier = if (i == 0 && active) {
                    Modifier
                        .focusRequester(firstItemFocusRequester)
                        .focusRequester(activeItemFocusRequester)
                } else if (i == 0) {
                    Modifier.focusRequester(firstItemFocusRequester)
                } else if (active) {
                    Modifier.focusRequester(activeItemFocusRequester)
                } else {
                    Modifier
                }
                // The last item blocks moving further down; the first one leads back to the header.
                val downRequester = if (!isLast) FocusRequester.Default else FocusRequester.Cancel
                // Only the first item sends Up to the header; the rest use the default search.
                val upRequester = if (i == 0) headerFocusRequester else FocusRequester.Default
                val icon =
                    if (active) (item.activeIconRes ?: item.iconRes) else item.iconRes
                MenuItemRow(
                    item.title,
                    icon,
                    expanded,
                    if (expanded) 1f else 0f,
                    expanded,
                    MenuItemColor,
                    active,
                    useActiveIcon,
                    focusModifier.focusProperties {
                        // Right from any item goes straight to the content pane, whatever its
                        // position on screen.
                        right = contentFocusRequester
                        up = upRequester
                        down = downRequester
                    },
                ) { onItemClick(item) }
            }
        }
    }
}
