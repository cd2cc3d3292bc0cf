/*
 * Draws the account side panel and picks which of its views is on screen. AccountRoot holds the
 * panel state: the open content page, the page last closed and the isDarkTheme flag. From that
 * state it routes to a content page via ContentBlockRenderer.renderBody, to FavoritesContent, to
 * AccountScreen for a signed-in user, or to SignedOutContent otherwise. Opening a page replaces
 * the menu, and going back clears it while remembering that page. The menu then re-enters
 * composition, and its LaunchedEffect moves focus to the row that opened the page. Each row is an
 * AccountMenuItem that styles itself from its own focus and ignores clicks until its screen has
 * placed initial focus.
 */
package app.consent

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralvonex.ballylive.R
import app.model.Body
import app.model.UserProfile
import app.model.UserProfile2
import app.player.StateSetter
import app.ui.noRippleClickable
import app.ui.scaledDp
import coil.compose.AsyncImage
import ui.theme.AppFontFamily

const val DEFAULT_INDEX = 0

/**
 * Panel palette: dark and light bases softened with alpha. A focused row switches to the light
 * background with dark text and icon, while an unfocused row keeps the dark background, primary
 * text and a faint border.
 */
val AccountBackground = Color(0xFF0D0D0D).copy(alpha = 0.78f)
val TextPrimary = Color(0xFFF1F1F1).copy(alpha = 0.87f)
val TextSecondary = Color(0xFFF1F1F1).copy(alpha = 0.55f)
val ItemBackground = Color(0xFF0D0D0D).copy(alpha = 0.62f)
val ItemFocusedBackground = Color(0xFFF1F1F1).copy(alpha = 0.97f)
val ItemBorder = Color(0xFFF1F1F1).copy(alpha = 0.13f)
val AvatarBorder = Color(0xFFF1F1F1).copy(alpha = 0.21f)

/**
 * Signed-in menu: avatar with an optional notification badge, name, masked phone, then Privacy
 * Policy, Terms and Conditions and Log Out rows chained for up/down focus. Clicks go to the
 * callbacks from AccountRoot. Log Out first reports the click and then opens a confirmation dialog
 * that this screen owns.
 */
@Composable
fun AccountScreen(
    userProfile: UserProfile?,
    notificationCount: Int?,
    userProfile2: UserProfile2?,
    lastConnectingStatus: ConnectingStatus?,
    onSettingsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onLogoutClick: () -> Unit,
    modifier: Modifier
) {
    // One requester per menu row, top to bottom; they serve both for the initial focus request and
    // as explicit up/down targets between rows.
    val focusRequester = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }
    // Stays false until the initial focus request has run and is passed as enabled to every row,
    // so a click arriving before focus is placed does nothing.
    var isFocused by remember { mutableStateOf(false) }
    // Held locally, so the dialog disappears whenever AccountRoot swaps this screen out.
    var showLogoutDialog by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs each time this screen enters composition, including the return
    // from a content page, when lastConnectingStatus holds the page just closed. Privacy Policy
    // falls to the else branch because its row uses focusRequester.
    LaunchedEffect(Unit) {
        // Put focus back on the item that opened the last page, then enable the menu
        when (lastConnectingStatus) {
            ConnectingStatus.TERMS_AND_CONDITIONS -> focusRequester2.requestFocus()
            else -> focusRequester.requestFocus()
        }
        isFocused = true
    }

    if (showLogoutDialog) {
        // The first callback closes the dialog before passing the confirmation on; the second only
        // closes it.
        ConfirmDialog(
            {
                showLogoutDialog = false
                onLogoutConfirm()
            },
            { showLogoutDialog = false },
            Modifier
        )
    }

    // Layout sizes go through scaledDp, while borders, badge padding and font sizes use plain dp
    // and sp.
    val panelWidth = scaledDp(620f)
    val avatarSize = scaledDp(120f)
    val panelPadding = scaledDp(90f)
    val rowHeight = scaledDp(52f)
    val cornerRadius = scaledDp(8f)
    val itemPadding = scaledDp(18f)
    val menuSpacing = scaledDp(18f)
    val iconSize = scaledDp(28f)
    val topSpacing = scaledDp(100f)
    val badgeOffset = scaledDp(36f)

    Column(
        modifier = modifier
            .width(panelWidth)
            .fillMaxHeight()
            .background(AccountBackground)
            .padding(horizontal = panelPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(topSpacing))
        // BottomCenter alignment places the badge over the lower edge of the avatar circle.
        Box(contentAlignment = Alignment.BottomCenter) {
            Box(
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .border(1.dp, AvatarBorder, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                val avatarUrl = userProfile?.avatarUrl
                // A null or blank URL skips the network load and shows the bundled drawable; the
                // loader also shows that drawable while loading and on failure.
                if (avatarUrl != null && !avatarUrl.isBlank()) {
                    AsyncImage(
                        model = avatarUrl,
                        contentDescription = null,
                        modifier = Modifier.size(avatarSize).clip(CircleShape),
                        placeholder = painterResource(2131230822),
                        error = painterResource(2131230822),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Image(painterResource(2131230822), null, Modifier.size(avatarSize))
                }
            }
            // Any non-null count shows the badge, including 0.
            if (notificationCount != null) {
                // The offset moves the badge down by a third of badgeOffset (36 / 3 = 12 scaled
                // units), so it overhangs the bottom of the avatar.
                Row(
                    modifier = Modifier
                        .offset(y = badgeOffset / 3)
                        .background(Color(0xFF2D1F6E), CircleShape)
                        .border(1.dp, Color(0xFF5A4A9E), CircleShape)
                        .padding(horizontal = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painterResource(2131230947), null, Modifier.size(scaledDp(18f)))
                    Text(
                        text = notificationCount.toString(),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFontFamily
                    )
                }
            }
        }
        Spacer(Modifier.height(scaledDp(20f)))

        // The elvis chain falls back only on null, so a blank but non-null displayName is chosen
        // over nickname and then hides the name line.
        val displayName = userProfile?.displayName ?: userProfile?.nickname ?: ""
        if (displayName.isNotBlank()) {
            Text(
                text = displayName,
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // Only the last four digits of the phone number are shown
        val maskedPhone = userProfile?.phoneNumber?.let { phone ->
            val digits = phone.filter { it.isDigit() }
            // Example: "+1 (555) 123-4567" filters to "15551234567" and shows "•••-•••-4567". With
            // fewer than four digits, such as "12", the raw string is shown as is.
            if (digits.length >= 4) "\u2022\u2022\u2022-\u2022\u2022\u2022-" + digits.takeLast(4) else phone
        }
        if (!maskedPhone.isNullOrBlank()) {
            Spacer(Modifier.height(scaledDp(4f)))
            Text(
                text = maskedPhone,
                color = TextSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily
            )
        }
        Spacer(Modifier.height(scaledDp(80f)))

        // Focus is wired explicitly: the top row names only down, the bottom row only up, and the
        // middle row both. Directions left unset use the default focus search.
        Column(verticalArrangement = Arrangement.spacedBy(menuSpacing)) {
            AccountMenuItem(
                text = "Privacy Policy",
                icon = R.drawable.ic_help,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .focusProperties { down = focusRequester2 },
                onClick = onPrivacyPolicyClick
            )
            AccountMenuItem(
                text = "Terms and Conditions",
                icon = R.drawable.ic_help,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester2)
                    .focusProperties {
                        up = focusRequester
                        down = focusRequester3
                    },
                onClick = onTermsClick
            )
            // Log Out reports the click first, then shows the dialog; onLogoutConfirm runs only if
            // the user confirms.
            AccountMenuItem(
                text = "Log Out",
                icon = R.drawable.ic_logout,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester3)
                    .focusProperties { up = focusRequester2 },
                onClick = {
                    onLogoutClick()
                    showLogoutDialog = true
                }
            )
        }
        // The weight takes the leftover height of the fillMaxHeight column, pushing the version
        // label to the bottom above the final spacer.
        Spacer(Modifier.weight(1f))
        Text(
            text = "APP VERSION 2.3.0",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = TextSecondary,
            fontSize = 8.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
        Spacer(Modifier.height(scaledDp(40f)))
    }
}

/**
 * One selectable row: an icon and a label on a rounded background whose colours, border and tint
 * follow the row's own focus. Focus comes from the focusable in the chain. The caller's modifier
 * comes first, so the focusRequester and focusProperties it carries attach to that focusable.
 * Clicks are forwarded only while enabled is true.
 */
@Composable
fun AccountMenuItem(
    text: String,
    @DrawableRes icon: Int,
    enabled: Boolean,
    height: Dp,
    iconSize: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Updated only by onFocusChanged below; it belongs to this row and is separate from the
    // screen-wide enabled flag.
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(cornerRadius)
    val backgroundColor = if (isFocused) ItemFocusedBackground else ItemBackground
    // A 0.dp width makes the border modifier be skipped entirely for the focused row rather than
    // drawn at zero width.
    val borderWidth = if (isFocused) 0.dp else 1.dp
    val textColor = if (isFocused) Color(0xFF0D0D0D) else TextPrimary
    // The icon takes the text colour, so icon and label flip between light and dark together.
    val iconTint = ColorFilter.tint(textColor)

    // Order matters: onFocusChanged must come before focusable to observe that node's focus, and
    // background comes before padding so it fills the padded area.
    Row(
        modifier = modifier
            .height(height)
            .background(backgroundColor, shape)
            .then(if (borderWidth > 0.dp) Modifier.border(borderWidth, ItemBorder, shape) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .noRippleClickable { if (enabled) onClick() }
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = iconTint
        )
        Text(
            text = text,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            maxLines = 1
        )
    }
}

/**
 * Holds the panel's navigation state and chooses exactly one view per composition, in priority
 * order: open page, favorites, signed-in menu, signed-out menu.
 */
@Composable
fun AccountRoot(
    isSignedIn: Boolean,
    userProfile: UserProfile?,
    notificationCount: Int?,
    userProfile2: UserProfile2?,
    settingsViewModel: TeamTab,
    downloadedVideos: List<Any>,
    favorites: List<Any>,
    isLayoutRtl: Boolean,
    displayLoginRuntimeMs: String,
    tempdeviceEndDate: String,
    onShowPlayerSummary: (Any) -> Unit,
    onSoundOptionsDialogClick: (Any) -> Unit,
    onShowBandwidthDialogClick: (Any) -> Unit,
    onSettingsClick: () -> Unit,
    onSignInClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onManageAccountClick: () -> Unit,
    onLogoutConfirm: () -> Unit,
    onLogoutClick: () -> Unit,
    isPageLoading: Boolean,
    originPath: Body?,
    fallbackUrl: String,
    onLoadPrivacyPolicy: () -> Unit,
    onLoadTerms: () -> Unit,
    onPageRetryClick: () -> Unit,
    onPageBackClick: () -> Unit,
    modifier: Modifier
) {
    // True while FavoritesContent is shown. The signed-in screen's settings click sets it; back or
    // the close callback given to FavoritesContent clears it.
    var isDarkTheme by remember { mutableStateOf(false) }
    // The content page currently open, or null while a menu is shown. A non-null value wins over
    // every other branch, signed in or not.
    var connectingStatus by remember { mutableStateOf<ConnectingStatus?>(null) }
    // The page most recently closed, read by the menu screens to restore focus; it is written only
    // when a page closes.
    var lastConnectingStatus by remember { mutableStateOf<ConnectingStatus?>(null) }

    // Back closes FavoritesContent only while it is shown.
    BackHandler(isDarkTheme) { isDarkTheme = false }
    // While a page is open, back reports to the caller, records the page for focus restore and
    // returns to the menu. lastConnectingStatus must be set before connectingStatus is cleared,
    // because it copies that value.
    BackHandler(connectingStatus != null) {
        onPageBackClick()
        lastConnectingStatus = connectingStatus
        connectingStatus = null
    }

    when {
        connectingStatus != null -> {
            // Copied to a local because a delegated state property cannot be smart-cast after the
            // null check.
            val status = connectingStatus!!
            // The close lambda repeats the back-handler steps in the same order, so on-screen back
            // and system back leave the same state.
            ContentBlockRenderer.renderBody(
                status.title,
                isPageLoading,
                originPath,
                fallbackUrl,
                {
                    onPageBackClick()
                    lastConnectingStatus = connectingStatus
                    connectingStatus = null
                },
                modifier
            )
        }
        // Favorites is reachable only while signed in; if isSignedIn turns false, the signed-out
        // menu shows even with the flag still set.
        isSignedIn && isDarkTheme -> {
            FavoritesContent(
                settingsViewModel,
                downloadedVideos,
                favorites,
                isLayoutRtl,
                displayLoginRuntimeMs,
                tempdeviceEndDate,
                onShowPlayerSummary,
                onSoundOptionsDialogClick,
                onShowBandwidthDialogClick,
                { isDarkTheme = false },
                modifier
            )
        }
        isSignedIn -> {
            AccountScreen(
                userProfile = userProfile,
                notificationCount = notificationCount,
                userProfile2 = userProfile2,
                lastConnectingStatus = lastConnectingStatus,
                onSettingsClick = {
                    onSettingsClick()
                    isDarkTheme = true
                },
                onPrivacyPolicyClick = {
                    onPrivacyPolicyClick()
                    onLoadPrivacyPolicy()
                    connectingStatus = ConnectingStatus.PRIVACY_POLICY
                },
                onTermsClick = {
                    onTermsClick()
                    onLoadTerms()
                    connectingStatus = ConnectingStatus.TERMS_AND_CONDITIONS
                },
                onLogoutConfirm = onLogoutConfirm,
                onLogoutClick = onLogoutClick,
                modifier = modifier
            )
        }
        else -> {
            // The signed-out menu opens the same two pages with the same three steps and has no
            // settings or logout path.
            SignedOutContent(
                onSignInClick = onSignInClick,
                onPrivacyPolicyClick = {
                    onPrivacyPolicyClick()
                    onLoadPrivacyPolicy()
                    connectingStatus = ConnectingStatus.PRIVACY_POLICY
                },
                onTermsClick = {
                    onTermsClick()
                    onLoadTerms()
                    connectingStatus = ConnectingStatus.TERMS_AND_CONDITIONS
                },
                lastConnectingStatus = lastConnectingStatus,
                modifier = modifier
            )
        }
    }
}

/**
 * Menu for a user who is not signed in: the default avatar plus Sign In, Privacy Policy and Terms
 * and Conditions rows. It uses the same focus chain, enable gate and sizes as AccountScreen,
 * without profile details or a dialog.
 */
@Composable
fun SignedOutContent(
    onSignInClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    lastConnectingStatus: ConnectingStatus?,
    modifier: Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val focusRequester2 = remember { FocusRequester() }
    val focusRequester3 = remember { FocusRequester() }
    var isFocused by remember { mutableStateOf(false) }

    // Sign In is the top row here, so each page maps to the row one below its place in
    // AccountScreen: Privacy Policy to focusRequester2, Terms to focusRequester3, anything else to
    // Sign In.
    LaunchedEffect(Unit) {
        // Put focus back on the item that opened the last page, then enable the menu
        when (lastConnectingStatus) {
            ConnectingStatus.PRIVACY_POLICY -> focusRequester2.requestFocus()
            ConnectingStatus.TERMS_AND_CONDITIONS -> focusRequester3.requestFocus()
            else -> focusRequester.requestFocus()
        }
        // Set only after the request above, so rows ignore clicks until initial focus is placed.
        isFocused = true
    }

    val panelWidth = scaledDp(620f)
    val avatarSize = scaledDp(120f)
    val panelPadding = scaledDp(90f)
    val rowHeight = scaledDp(52f)
    val cornerRadius = scaledDp(8f)
    val itemPadding = scaledDp(18f)
    val menuSpacing = scaledDp(18f)
    val iconSize = scaledDp(28f)
    val topSpacing = scaledDp(100f)

    Column(
        modifier = modifier
            .width(panelWidth)
            .fillMaxHeight()
            .background(AccountBackground)
            .padding(horizontal = panelPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(topSpacing))
        Box(
            modifier = Modifier.size(avatarSize).clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(painterResource(2131230822), null, Modifier.size(avatarSize))
        }
        // Two consecutive spacers, scaledDp(16f) then scaledDp(80f), form the gap between the
        // avatar and the menu.
        Spacer(Modifier.height(scaledDp(16f)))
        Spacer(Modifier.height(scaledDp(80f)))

        Column(verticalArrangement = Arrangement.spacedBy(menuSpacing)) {
            AccountMenuItem(
                text = "Sign In",
                icon = R.drawable.ic_user,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .focusProperties { down = focusRequester2 },
                onClick = onSignInClick
            )
            AccountMenuItem(
                text = "Privacy Policy",
                icon = R.drawable.ic_help,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester2)
                    .focusProperties {
                        up = focusRequester
                        down = focusRequester3
                    },
                onClick = onPrivacyPolicyClick
            )
            AccountMenuItem(
                text = "Terms and Conditions",
                icon = R.drawable.ic_help,
                enabled = isFocused,
                height = rowHeight,
                iconSize = iconSize,
                horizontalPadding = itemPadding,
                cornerRadius = cornerRadius,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester3)
                    .focusProperties { up = focusRequester2 },
                onClick = onTermsClick
            )
        }
        // Same bottom pinning as in AccountScreen: the weighted spacer absorbs spare height so the
        // version label sits near the bottom edge.
        Spacer(Modifier.weight(1f))
        Text(
            text = "APP VERSION 2.3.0",
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = TextSecondary,
            fontSize = 8.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
        Spacer(Modifier.height(scaledDp(40f)))
    }
}
