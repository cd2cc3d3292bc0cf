/*
 * Builds a composable lambda that runs in an AnimatedVisibilityScope and renders AccountRoot
 * inside a full-width Box that is vertically centered at the start edge. The function itself is
 * not composable and captures all its arguments when called, so changing any of them needs a new
 * lambda. Nulls become defaults before they are forwarded, and two of the callbacks reach
 * AccountRoot as one remembered object.
 */
package app.hub

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.Any as AccountMenuItem
import app.consent.TeamTab as AccountRootShape
import app.model.Body as ContentPadding
import app.model.UserProfile
import app.model.UserProfile2
import app.consent.AccountRoot
import app.consent.TeamTab

internal fun animatedVisibilityBlock(
    visible: Boolean,
    colors: UserProfile?,
    elevation: Int?,
    typography: UserProfile2?,
    shapeSpec: AccountRootShape?,
    primaryItems: List<AccountMenuItem>?,
    secondaryItems: List<AccountMenuItem>?,
    expanded: Boolean,
    title: String?,
    subtitle: String?,
    onClick: (AccountMenuItem) -> Unit,
    onLongClick: (AccountMenuItem) -> Unit,
    onFocus: (AccountMenuItem) -> Unit,
    leadingContent: () -> Unit,
    trailingContent: () -> Unit,
    enterTransition: () -> Unit,
    exitTransition: () -> Unit,
    headerContent: () -> Unit,
    footerContent: () -> Unit,
    overlayContent: () -> Unit,
    scrimContent: () -> Unit,
    clipToBounds: Boolean,
    contentPadding: ContentPadding?,
    subtitleStyle: String?,
    titleStyle: () -> Unit,
    iconStart: () -> Unit,
    iconEnd: () -> Unit,
    footerAction: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(1f).keepsFocus(), contentAlignment = Alignment.CenterStart) {
        // trailingContent and enterTransition are handed on as a single callback
        val combinedAction = remember(trailingContent, enterTransition) {
            // Built once for this composition slot and reused until either key stops equalling its
            // previous value, so AccountRoot gets the same instance across recompositions.
            PairedAction(trailingContent, enterTransition, 0)
        }
        // Arguments are positional, so their order must match AccountRoot's parameters. A null
        // shapeSpec becomes TeamTab.Teams, null lists become empty lists and null strings become
        // "". colors, elevation, typography and contentPadding stay nullable, and Modifier is
        // passed with nothing added.
        AccountRoot(
            visible,
            colors,
            elevation,
            typography,
            shapeSpec ?: TeamTab.Teams,
            primaryItems.orEmpty(),
            secondaryItems.orEmpty(),
            expanded,
            title.orEmpty(),
            subtitle.orEmpty(),
            onClick,
            onLongClick,
            onFocus,
            leadingContent,
            combinedAction,
            exitTransition,
            headerContent,
            footerContent,
            overlayContent,
            scrimContent,
            clipToBounds,
            contentPadding,
            subtitleStyle.orEmpty(),
            titleStyle,
            iconStart,
            iconEnd,
            footerAction,
            Modifier
        )
    }
}
