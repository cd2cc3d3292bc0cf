/*
 * Compose building blocks of the side menu: a header row, a version footer and the item rows. Each
 * focusable row keeps its own focus flag in remembered state, updated by onFocusChanged. The row
 * uses that flag to switch its highlight background and tint. The shared item color and the app's
 * primary font tie the pieces together, and the extension at the end supplies a profile's display
 * name.
 */
package app.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

/** Label and icon color of the menu's items. */
internal val MenuItemColor = Color(0xFFF1F1F1)

/**
 * Top of the side menu: the user's avatar with the email and subtitle (subscription, nickname or
 * "not signed in"); selecting it opens the profile or sign-in.
 */
@Composable
internal fun MenuHeader(email: String?, subtitle: String, onClick: () -> Unit, modifier: Modifier) {
    // Remembered per header, so the highlight survives recomposition.
    val focused = remember { mutableStateOf(false) }
    // The order of the modifiers matters. onFocusChanged comes before focusable so it sees that
    // element's focus. The background is drawn before the 6 dp padding, so the highlight covers
    // the padding too.
    Row(
        modifier = modifier
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick)
            .focusable()
            .background(if (focused.value) Color(0x33FFFFFF) else Color.Transparent, RoundedCornerShape(24.dp))
            .padding(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The avatar is decorative, so it has no content description. The icon sits 6 dp inside a
        // faint circular border.
        Image(
            painter = painterResource(R.drawable.ic_user),
            contentDescription = null,
            colorFilter = ColorFilter.tint(MenuItemColor),
            modifier = Modifier.size(36.dp).border(1.dp, Color(0x55FFFFFF), CircleShape).padding(6.dp),
        )
        // With no email and an empty subtitle, only the avatar is shown.
        if (email != null || subtitle.isNotEmpty()) {
            Column {
                // A long email is cut to one line with an ellipsis.
                email?.let { Text(text = it, color = MenuItemColor, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, fontFamily = AppFonts.primary) }
                if (subtitle.isNotEmpty()) {
                    Text(text = subtitle, color = Color(0x99F1F1F1), fontSize = 12.sp, maxLines = 1, fontFamily = AppFonts.primary)
                }
            }
        }
    }
}

/** The app's version under the menu's logo. */
@Composable
internal fun MenuFooterText(fontSize: TextUnit) {
    val context = LocalContext.current
    // Read once per context. A failing package lookup or a missing versionName gives null.
    val version = remember(context) {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
    }
    // Nothing is drawn when no version is known; versionName 1.2.0 shows as v1.2.0.
    if (version != null) {
        Text(text = "v$version", color = Color(0x80F1F1F1), fontSize = fontSize, fontFamily = AppFonts.primary)
    }
}

/** One menu entry: its icon and, while the menu is expanded, its label; focus highlights it. */
@Composable
internal fun MenuItemRow(
    title: String,
    @DrawableRes icon: Int,
    expanded: Boolean,
    labelAlpha: Float,
    showLabel: Boolean,
    color: Color,
    active: Boolean,
    useActiveIcon: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The row's own focus flag, as in the header.
    val focused = remember { mutableStateOf(false) }
    // A focused row is painted in its own color; unfocused rows stay transparent.
    Row(
        modifier = modifier
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick)
            .focusable()
            .background(if (focused.value) color else Color.Transparent, RoundedCornerShape(24.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Icon and label share one tint. It is black on the focus highlight, the full color for
        // the active entry or when useActiveIcon is set, and otherwise the color at 60% alpha.
        val tint = if (focused.value) Color.Black else if (active || useActiveIcon) color else color.copy(alpha = 0.6f)
        Image(
            painter = painterResource(icon),
            contentDescription = title,
            colorFilter = ColorFilter.tint(tint),
            modifier = Modifier.size(24.dp),
        )
        // showLabel decides whether the label exists at all; labelAlpha only fades it, so a label
        // can be present yet invisible.
        if (showLabel) {
            // The active entry's label is set in semi-bold.
            Text(
                text = title,
                color = tint,
                fontSize = 16.sp,
                fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal,
                fontFamily = AppFonts.primary,
                modifier = Modifier.alpha(labelAlpha),
            )
        }
    }
}

/** The line under the user's email in the menu: the name the profile shows. */
internal val app.model.UserProfile.subscription: String? get() = displayName
