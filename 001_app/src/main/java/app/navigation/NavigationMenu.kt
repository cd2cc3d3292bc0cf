/*
 * Builds the hub shell's side menu as a composable lambda and runs it with the caller's composer.
 * Focus on the menu expands it unless it is locked, which widens it from 96 to 300 dp and darkens
 * its gradient. Item clicks are forwarded as HubKind values, back returns to Home and to the
 * content, and the header opens the profile or sign-in depending on the session. The three entries
 * below fix the menu's order.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.hub.HubKind
import app.menu.MenuItemUi
import app.menu.MenuItemsContent
import app.menu.R
import app.model.UserProfile
import app.tabs.HubTab

/** Entries of the side menu, one per hub. */
private val menuItems = listOf(
    MenuItemUi("Home", R.drawable.menu_home, null, HubKind.Home),
    MenuItemUi("League Zone", R.drawable.menu_zone, null, HubKind.MILB),
    MenuItemUi("Guide", R.drawable.menu_guide, null, HubKind.EPG),
)

/**
 * Side menu of the hub shell ([MenuItemsContent]): collapsed to its icons, it expands while it has
 * focus. Choosing an entry switches the hub ([onSelect] takes its [HubKind]); right leads back to
 * the content ([contentFocus]); the header opens the profile when signed in, sign-in otherwise.
 * Called with the composer, as the hub's hand-driven content calls it.
 */
fun NavigationMenu(
    menuFocus: FocusRequester,
    contentFocus: FocusRequester,
    tab: HubTab,
    locked: Boolean,
    onSelect: Function1<*, *>,
    onExpandedChange: Function1<*, *>,
    onReturnToContent: () -> Unit,
    isSignedIn: Boolean,
    userProfile: UserProfile?,
    onSignIn: () -> Unit,
    onOpenProfile: () -> Unit,
    onExit: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    // The callbacks arrive untyped. A callback that expects another argument type fails only when
    // it is called.
    @Suppress("UNCHECKED_CAST")
    val select = onSelect as (HubKind) -> Unit
    @Suppress("UNCHECKED_CAST")
    val expandedChange = onExpandedChange as (Boolean) -> Unit
    val menu = @Composable {
        // Remembered focus flag of the whole menu; MenuItemsContent updates it.
        val hasFocus = remember { mutableStateOf(false) }
        // locked keeps the menu collapsed even while it holds focus.
        val expanded = hasFocus.value && !locked
        // Collapsed, the gradient fades from near-opaque to transparent; expanded, it ends in a
        // darker translucent tone.
        BoxWithConstraints(
            modifier = Modifier.fillMaxHeight().background(
                Brush.horizontalGradient(listOf(Color(0xF20D0D0D), if (expanded) Color(0xCC0D0D0D) else Color.Transparent)),
            ),
        ) {
            // The selected HubKind is looked up by the tab's ordinal, so HubTab and HubKind must
            // list their entries in the same order. A tab past HubKind's last entry throws.
            MenuItemsContent(
                expanded = expanded,
                selectedScreen = HubKind.entries[tab.ordinal],
                onItemClick = { item -> select(item.screen) },
                onOpenLogin = if (isSignedIn) onOpenProfile else onSignIn,
                onBack = {
                    select(HubKind.Home)
                    onReturnToContent()
                },
                onSignedOut = onExit,
                isLoggedIn = isSignedIn,
                userProfile = userProfile,
                items = menuItems,
                menuHasFocus = hasFocus,
                onMenuFocusChanged = expandedChange,
                activeItemFocusRequester = menuFocus,
                contentFocusRequester = contentFocus,
                menuWidth = if (expanded) 300.dp else 96.dp,
                expandedGap = 18.dp,
                collapsedGap = 22.dp,
                startPadding = 30.dp,
                headerStartOffset = 6.dp,
                verticalPadding = 36.dp,
                itemsStartPadding = 24.dp,
            )
        }
    }
    // The lambda is invoked directly with the composer and change flags that this function
    // received.
    @Suppress("UNCHECKED_CAST")
    (menu as (Composer, Int) -> Unit).invoke(composer, changed)
}
