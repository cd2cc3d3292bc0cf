/*
 * Draws a fixed-width side panel for a content item: a cropped hero image with a bottom shade, the
 * title, a description, game info, and a column of D-pad buttons. drawWatchPanel works out from
 * the item and sign-in state which of four button kinds appear: save, jump to live, start over,
 * and home/away follow. It picks the one that takes focus first and wires up/down moves between
 * them. Each button is drawn by one of three composables that share the same styling and fire only
 * on a center or Enter key-up. Save and follow clicks go to DetailsViewModel, whose flows report
 * saved, saving and follow state back into the buttons.
 */
package app.live

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.details.GameInfo
import app.details.isSaveBlocked
import app.model.ContentItem
import app.player.ContentState
import app.ui.scaledDp
import coil.compose.AsyncImage

/**
 * Called with the item being shown. Button visibility, the first focus target and the D-pad links
 * are all recomputed from item flags on each recomposition, so the same flag logic appears in
 * three places: the focus choice, the panel's own focusability and the button column. Changing one
 * without the others can leave focus on a node that is not composed.
 */
@Composable
fun drawWatchPanel(
    modifier: Modifier = Modifier,
    item: ContentItem,
    onWatchNow: () -> Unit,
    onStartOver: () -> Unit,
    isSignedIn: Boolean,
    state: ContentState,
    canSave: Boolean,
    onSignInRequired: () -> Unit,
    viewModel: DetailsViewModel = hiltViewModel()
) {
    // Each requester is attached to at most one button, and only when that button is composed. The
    // away follow button has none, so it can be reached by D-pad only, never as a first target.
    val jumpToLiveFocus = remember { FocusRequester() }
    val startOverFocus = remember { FocusRequester() }
    val panelFocus = remember { FocusRequester() }
    val homeFollowFocus = remember { FocusRequester() }
    val saveFocus = remember { FocusRequester() }
    // Buttons react to clicks only after the initial focus has been placed
    val focusReady = remember { mutableStateOf(false) }
    // Read as a sealed-style value: only a FollowState instance carries team ids and follow flags.
    // Any other value leaves the follow buttons without state.
    val followState = viewModel.uiStateFlow.collectAsState()
    val isSaving = viewModel.loadingStateFlow.collectAsState()
    val gameId = item.gameId
    // Follow buttons need all three ids. A game with only one team id gets no follow buttons.
    val hasTeams = gameId != null && item.homeTeamId != null && item.awayTeamId != null
    val isFinal = item.isFinal
    val isUpcoming = item.isUpcoming
    // Live and final-but-replayable programs get a start-over button. Example: a final game with
    // isReplayable false gives (!true || false) = false, so it is hidden. A channel or prospect
    // item never shows it.
    val showStartOver = !item.isChannel && !item.isProspect && !isUpcoming && (!isFinal || item.isReplayable)
    val programId = item.saveProgramId
    val canShowSave = canSave && isUpcoming && !item.isSaveBlocked && !programId.isBlank()
    // Keyed on programId, so a new item observes its own saved flag instead of keeping the
    // previous program's flow.
    val savedState = remember(programId) { viewModel.observeSaved(programId) }.collectAsState()
    // Re-runs when the item or sign-in changes. Clicks are disabled first, so no button acts until
    // the new focus request has been made.
    LaunchedEffect(item.id, isSignedIn) {
        focusReady.value = false
        // Priority order mirrors the button order top to bottom. Example: an upcoming game with
        // teams, signed out, skips save (not signed in), live and start over (upcoming), and lands
        // on the home follow button.
        val target = when {
            canShowSave && isSignedIn -> saveFocus
            !item.isUpcoming && !item.isFinal -> jumpToLiveFocus
            showStartOver -> startOverFocus
            hasTeams -> homeFollowFocus
            else -> panelFocus
        }
        // requestFocus throws if the requester is not attached to a composed node. The failure is
        // swallowed, and clicks are still enabled on the next line.
        runCatching { target.requestFocus() }
        focusReady.value = true
    }
    // All sizes go through scaledDp. The fixed sp and dp values inside the button composables do
    // not.
    val panelWidth = scaledDp(620f)
    val heroHeight = scaledDp(350f)
    val contentPadding = scaledDp(90f)
    val sectionSpacing = scaledDp(30f)
    val buttonHeight = scaledDp(52f)
    val buttonIconSize = scaledDp(24f)
    val buttonPadding = scaledDp(18f)
    val buttonRadius = scaledDp(8f)
    val buttonSpacing = scaledDp(18f)
    scaledDp(24f)
    scaledDp(4f)
    scaledDp(18f)
    Column(
        modifier = modifier
            .width(panelWidth)
            .fillMaxHeight()
            .background(accentColor, RectangleShape)
            .focusRequester(panelFocus)
            .then(
                // Without any button the panel itself takes the focus
                if ((isUpcoming || isFinal) && !showStartOver && !hasTeams && (!canShowSave || !isSignedIn)) {
                    Modifier.focusProperties { canFocus = true }.focusable()
                } else {
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.spacedBy(sectionSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Hero area is the full panel width and a fixed scaled height, with the image cropped to
        // fill it.
        Box(modifier = Modifier.fillMaxWidth().height(heroHeight)) {
            AsyncImage(
                model = item.imageUrl,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(2131230834),
                error = painterResource(2131230834),
                contentScale = ContentScale.Crop
            )
            // The overlay stays clear for the top 60% of its height, then fades to a
            // half-transparent dark shade at the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            0.6f to Color.Transparent,
                            1f to Color(0xFF0D0D0D).copy(alpha = 0.5f)
                        )
                    )
            )
        }
        // Text and buttons are inset horizontally by contentPadding. The hero image above is not,
        // so it runs edge to edge.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = contentPadding),
            verticalArrangement = Arrangement.spacedBy(sectionSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                color = Color(0xFFF1F1F1).copy(alpha = 0.87f),
                fontSize = 15.sp,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall
            )
            // Null and whitespace-only descriptions both fall back to the fixed placeholder text.
            val description = item.description?.takeIf { !it.isBlank() } ?: "No description available."
            Text(
                text = description,
                color = Color(0xFFF1F1F1).copy(alpha = 0.71f),
                fontSize = 13.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = MaterialTheme.typography.bodySmall
            )
            GameInfo(item, isSignedIn, Modifier, gameId != null, 0)
            // Same as the save branch of the focus choice, so saveFocus is attached exactly when
            // it can be chosen.
            val showSaveButton = canShowSave && isSignedIn
            // Upcoming programs with no teams and no visible save button get no button column at
            // all.
            if (!isUpcoming || hasTeams || showSaveButton) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(buttonSpacing),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Clicks toggle the saved flag through the view model. The spinner and the
                    // disabled state come from the shared loading flow, not from this program
                    // alone.
                    if (showSaveButton) {
                        drawSaveButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(saveFocus)
                                .focusProperties { if (!hasTeams) down = FocusRequester.Cancel },
                            saved = savedState.value,
                            loading = isSaving.value,
                            enabled = focusReady.value,
                            height = buttonHeight,
                            iconSize = buttonIconSize,
                            horizontalPadding = buttonPadding,
                            cornerRadius = buttonRadius,
                            onClick = { viewModel.toggleSaved(programId) }
                        )
                    }
                    // Shown only for programs in progress, neither upcoming nor final.
                    if (!isUpcoming && !isFinal) {
                        drawLiveButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(jumpToLiveFocus)
                                .focusProperties {
                                    // Down goes to start over when it exists. Otherwise it follows
                                    // the default focus search (the home follow button when teams
                                    // exist), and stops here when nothing lies below.
                                    down = if (showStartOver) {
                                        startOverFocus
                                    } else if (hasTeams) {
                                        FocusRequester.Default
                                    } else {
                                        FocusRequester.Cancel
                                    }
                                },
                            label = "Jump to Live",
                            iconRes = 2131230833,
                            enabled = focusReady.value,
                            height = buttonHeight,
                            iconSize = buttonIconSize,
                            horizontalPadding = buttonPadding,
                            cornerRadius = buttonRadius,
                            onClick = onWatchNow
                        )
                    }
                    // When start over is the top button, as on a final replayable game, up uses
                    // the default search.
                    if (showStartOver) {
                        drawLiveButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(startOverFocus)
                                .focusProperties {
                                    // Links up to jump to live explicitly when that button is
                                    // present above.
                                    if (!item.isUpcoming && !item.isFinal) up = jumpToLiveFocus
                                    // Bottom button when there are no teams, so down is blocked.
                                    if (!hasTeams) down = FocusRequester.Cancel
                                },
                            label = "Start from Beginning",
                            iconRes = 2131231328,
                            enabled = focusReady.value,
                            height = buttonHeight,
                            iconSize = buttonIconSize,
                            horizontalPadding = buttonPadding,
                            cornerRadius = buttonRadius,
                            onClick = onStartOver
                        )
                    }
                    if (hasTeams) {
                        // Any state other than FollowState while signed in is treated as loading.
                        // Both follow buttons then show a spinner and ignore clicks.
                        val followLoading = isSignedIn && followState.value is PlayerEventListener
                        val ready = followState.value as? FollowState
                        // Signed-out users can always press follow, which leads to sign-in.
                        // Signed-in users need a FollowState with no team change in progress.
                        // Example: loadingTeamId equal to awayTeamId disables both buttons, but
                        // only the away button spins.
                        val followEnabled = focusReady.value &&
                            (!isSignedIn || (ready != null && ready.loadingTeamId == null && !followLoading))
                        val homeName = item.homeTeamShortName ?: "Home"
                        // Signed-out users always see "Follow", whatever the state holds.
                        val homeFollowed = if (isSignedIn && ready != null) ready.homeFollowed else false
                        val homeLoading = followLoading ||
                            (ready != null && ready.loadingTeamId != null && ready.loadingTeamId == ready.homeTeamId)
                        drawFollowButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(homeFollowFocus)
                                .focusProperties { if (item.isUpcoming && showSaveButton) up = saveFocus },
                            teamName = homeName,
                            following = homeFollowed,
                            loading = homeLoading,
                            enabled = followEnabled,
                            height = buttonHeight,
                            iconSize = buttonIconSize,
                            horizontalPadding = buttonPadding,
                            cornerRadius = buttonRadius,
                            onClick = {
                                if (!isSignedIn) {
                                    // Signed out: the click asks for sign-in and does not touch
                                    // follow state.
                                    onSignInRequired()
                                } else if (ready != null) {
                                    // ready is captured at composition. A click uses the team id
                                    // from the last state that was drawn.
                                    viewModel.toggleFollow(ready.homeTeamId)
                                }
                            }
                        )
                        // A null short name falls back to a generic label, e.g. "Follow Away".
                        val awayName = item.awayTeamShortName ?: "Away"
                        val awayFollowed = if (isSignedIn && ready != null) ready.awayFollowed else false
                        val awayLoading = followLoading ||
                            (ready != null && ready.loadingTeamId != null && ready.loadingTeamId == ready.awayTeamId)
                        drawFollowButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusProperties { down = FocusRequester.Cancel },
                            teamName = awayName,
                            following = awayFollowed,
                            loading = awayLoading,
                            enabled = followEnabled,
                            height = buttonHeight,
                            iconSize = buttonIconSize,
                            horizontalPadding = buttonPadding,
                            cornerRadius = buttonRadius,
                            onClick = {
                                if (!isSignedIn) {
                                    onSignInRequired()
                                } else if (ready != null) {
                                    viewModel.toggleFollow(ready.awayTeamId)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Plain action button used for both jump to live and start over. Unlike the save and follow
 * buttons, it takes no loading flag.
 */
@Composable
fun drawLiveButton(
    modifier: Modifier,
    label: String,
    iconRes: Int,
    enabled: Boolean,
    height: Dp,
    iconSize: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    onClick: () -> Unit
) {
    // Local focus flag, updated by onFocusChanged, drives the inverted colors: light background
    // and dark content when focused.
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(cornerRadius)
    val background = if (isFocused) {
        Color(0xFFF1F1F1).copy(alpha = 0.97f)
    } else {
        Color(0xFF0D0D0D).copy(alpha = 0.62f)
    }
    val borderColor = Color(0xFFF1F1F1).copy(alpha = 0.13f)
    // The thin border only shows while unfocused. A zero width skips the border modifier entirely.
    val borderWidth = if (isFocused) 0.dp else 1.dp
    val labelColor = if (isFocused) Color(0xFF0D0D0D) else Color(0xFFF1F1F1).copy(alpha = 0.87f)
    Row(
        modifier = modifier
            .height(height)
            .background(background, shape)
            .then(if (borderWidth > 0.dp) Modifier.border(borderWidth, borderColor, shape) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .onKeyEvent { event ->
                if (enabled && event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes the same tint as the label, so it inverts with focus.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(labelColor)
        )
        Text(
            text = label,
            color = labelColor,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Toggle button for the saved state. The label and icon switch on saved, and a spinner replaces
 * the icon while loading.
 */
@Composable
fun drawSaveButton(
    modifier: Modifier,
    saved: Boolean,
    loading: Boolean,
    enabled: Boolean,
    height: Dp,
    iconSize: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    onClick: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(cornerRadius)
    val background = if (isFocused) {
        Color(0xFFF1F1F1).copy(alpha = 0.97f)
    } else {
        Color(0xFF0D0D0D).copy(alpha = 0.62f)
    }
    val borderColor = Color(0xFFF1F1F1).copy(alpha = 0.13f)
    val borderWidth = if (isFocused) 0.dp else 1.dp
    val contentColor = if (isFocused) Color(0xFF0D0D0D) else Color(0xFFF1F1F1).copy(alpha = 0.87f)
    // One of two icon resources, chosen only by saved. Focus changes the tint, not the icon.
    val iconRes = if (saved) 2131230942 else 2131231143
    val label = if (saved) "Saved" else "Save"
    Row(
        modifier = modifier
            .height(height)
            .background(background, shape)
            .then(if (borderWidth > 0.dp) Modifier.border(borderWidth, borderColor, shape) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .onKeyEvent { event ->
                if (enabled && !loading && event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (loading) {
            // The spinner matches the content color for the current focus state.
            CircularProgressIndicator(
                modifier = Modifier.size(iconSize),
                color = if (isFocused) Color(0xFF0D0D0D) else Color(0xFFF1F1F1).copy(alpha = 0.87f),
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = contentColor
            )
        }
        Text(
            text = label,
            color = contentColor,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Follow toggle for one team. The label reads "Following <team>" or "Follow <team>". The icon and
 * tint depend on both following and focus.
 */
@Composable
fun drawFollowButton(
    modifier: Modifier,
    teamName: String,
    following: Boolean,
    loading: Boolean,
    enabled: Boolean,
    height: Dp,
    iconSize: Dp,
    horizontalPadding: Dp,
    cornerRadius: Dp,
    onClick: () -> Unit
) {
    var isFocused by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(cornerRadius)
    val background = if (isFocused) {
        Color(0xFFF1F1F1).copy(alpha = 0.97f)
    } else {
        Color(0xFF0D0D0D).copy(alpha = 0.62f)
    }
    val borderColor = Color(0xFFF1F1F1).copy(alpha = 0.13f)
    val borderWidth = if (isFocused) 0.dp else 1.dp
    val labelColor = if (isFocused) Color(0xFF0D0D0D) else Color(0xFFF1F1F1).copy(alpha = 0.87f)
    // The first resource is used only when not following and not focused. Focusing an unfollowed
    // button switches to the second icon, the same one used when following.
    val iconRes = if (!following && !isFocused) 2131231339 else 2131231338
    // A followed team's icon always uses mutedColor, even when focused. Otherwise the tint follows
    // the focus colors like the label.
    val iconTint = if (following) {
        mutedColor
    } else if (isFocused) {
        Color(0xFF0D0D0D)
    } else {
        Color(0xFFF1F1F1).copy(alpha = 0.87f)
    }
    val label = (if (following) "Following " else "Follow ") + teamName
    Row(
        modifier = modifier
            .height(height)
            .background(background, shape)
            .then(if (borderWidth > 0.dp) Modifier.border(borderWidth, borderColor, shape) else Modifier)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .onKeyEvent { event ->
                if (enabled && !loading && event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter)
                ) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (loading) {
            // While loading, the spinner replaces the icon, and the label still shows the current
            // following text.
            CircularProgressIndicator(
                modifier = Modifier.size(iconSize),
                color = if (isFocused) Color(0xFF0D0D0D) else Color(0xFFF1F1F1).copy(alpha = 0.87f),
                strokeWidth = 2.dp
            )
        } else {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = iconTint
            )
        }
        Text(
            text = label,
            color = labelColor,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Translucent dark background filling the whole panel behind the hero and buttons.
 */
val accentColor: Color = Color(0xFF0D0D0D).copy(alpha = 0.78f)

/**
 * Icon tint for teams already followed.
 */
val mutedColor: Color = Color(0xB2FFFF00)

val defaultIndex: Int = 0
