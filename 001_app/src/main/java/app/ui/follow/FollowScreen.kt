/*
 * Draws a side panel for following teams and their entries, controlled entirely with directional
 * keys and centre/enter. FollowScreen reads a FollowScreenState and picks a branch: team chips,
 * follow-all header and entry list for content; the same lists under a sign-in overlay for
 * preview; a sign-in panel; a retry panel; or a spinner while loading. It keeps the selected team,
 * the requested and highlighted entry index and the focused section in remembered state, and each
 * key handler changes that state or moves focus directly. Every user intent leaves through
 * onAction as a FollowAction, so the state itself changes only when the caller supplies a new one.
 */
package app.ui.follow

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.model.FollowEntry
import app.model.FollowTeam
import app.ui.follow.components.FollowAllButton
import app.ui.follow.components.TeamChip
import app.ui.follow.state.FollowAction
import app.ui.follow.state.FollowContent
import app.ui.follow.state.FollowError
import app.ui.follow.state.FollowLoading
import app.ui.follow.state.FollowPreview
import app.ui.follow.state.FollowReloading
import app.ui.follow.state.FollowScreenState
import app.ui.follow.state.FollowSignInRequired
import app.ui.scaledDp
import app.ui.scaledSp
import ui.theme.AppFontFamily

const val INITIAL_INDEX = 0

/**
 * Panel fill, also used by nothing else in this file; the panel border colour below is shared by
 * the outer panel and the team row outline.
 */
val FollowPanelBackground = Color(0xDE0D0D0D)

val FollowPanelBorder = Color(0x21F1F1F1)

/**
 * Text colour shared by the retry message, the follow-all title and the empty-list message.
 */
val FollowTextColor = Color(0xDEF1F1F1)

/**
 * Error panel with a single focusable retry button, centred vertically.
 */
@Composable
fun RetryPanel(
    isFocused: Boolean,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
    modifier: Modifier,
) {
    // The two weighted spacers above and below the content split the free height equally, which is
    // what centres the message and button vertically.
    Column(
        modifier = modifier.padding(horizontal = scaledDp(42f)),
        verticalArrangement = Arrangement.spacedBy(scaledDp(36f)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))

        Text(
            text = stringResource(2131886236),
            color = FollowTextColor,
            style = TextStyle(
                fontSize = scaledSp(22f),
                fontWeight = FontWeight.W700,
                fontFamily = AppFontFamily,
                letterSpacing = 0.sp,
                lineHeight = scaledSp(22f),
                textAlign = TextAlign.Center,
            ),
        )

        // The button is the only focus target in the panel: FollowScreen requests focus on it
        // through focusRequester when an error arrives, and onFocused reports back so the
        // focus-dependent background colour stays in step.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(44f))
                .background(
                    Color(if (isFocused) 0xF8F1F1F1 else 0x99F1F1F1),
                    RoundedCornerShape(scaledDp(8f)),
                )
                .focusRequester(focusRequester)
                .onFocusChanged { if (it.isFocused) onFocused() }
                .focusable()
                .onKeyEvent(onKeyEvent),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(2131886238),
                color = Color.Black,
                style = TextStyle(
                    fontSize = scaledSp(21f),
                    fontWeight = FontWeight.W800,
                    fontFamily = AppFontFamily,
                    letterSpacing = scaledSp(0.21f),
                    lineHeight = scaledSp(21f),
                ),
            )
        }

        Spacer(Modifier.weight(1f))
    }
}

@Composable
fun Loading(modifier: Modifier = Modifier) {
    // Placed in FollowScreen's column after whichever branch was drawn; for loading and reloading
    // states none of those branches match, so this is the only content.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = modifier.size(scaledDp(40f)),
            color = Color(0xDEF1F1F1),
        )
    }
}

/**
 * The follow panel: a team row, a "follow all" header and the entries of the selected team,
 * or the sign-in / retry panel, depending on [state].
 */
@Composable
fun FollowScreen(
    state: FollowScreenState,
    onAction: (FollowAction) -> Unit,
) {
    // Reloading counts as loading, so the focus effects below wait until real content or another
    // state arrives.
    val isLoading = state is FollowLoading || state is FollowReloading
    // Safe casts yield null for every other state, so teams falls back to an empty list for
    // sign-in, error and loading.
    val content = state as? FollowContent
    val preview = state as? FollowPreview
    val teams: List<FollowTeam> = content?.teams ?: preview?.teams ?: emptyList()

    val listState = rememberLazyListState()
    // Index into teams; it can briefly point past the end after the team list shrinks, until the
    // effect keyed on teams.size resets it.
    var selectedTeamIndex by remember { mutableIntStateOf(0) }
    // requestedEntryIndex is where key presses want the highlight to go; highlightedEntryIndex
    // trails it and changes only after the scroll for that request has been started, so the
    // highlight and scroll stay together.
    var requestedEntryIndex by remember { mutableIntStateOf(0) }
    var highlightedEntryIndex by remember { mutableIntStateOf(0) }
    // INITIAL means the next index change jumps without animation; KEY is set by up/down presses
    // so the list animates.
    var scrollTrigger by remember { mutableStateOf(ScrollTrigger.INITIAL) }
    var focusedSection by remember { mutableStateOf(FollowSection.TEAMS) }

    // Null when there are no teams or the index is out of range, which makes entries empty and
    // disables the follow-all toggle.
    val selectedTeamId = teams.getOrNull(selectedTeamIndex)?.id
    // Content wins over preview; a team with no map entry gives an empty list.
    val entries: List<FollowEntry> = content?.entriesByTeam?.get(selectedTeamId)
        ?: preview?.entriesByTeam?.get(selectedTeamId)
        ?: emptyList()
    // An empty team counts as not all followed, so pressing the header button there sends
    // ToggleFollowAll with true.
    val allFollowed = entries.isNotEmpty() && entries.all { it.isFollowed }

    // One FocusRequester per team id, created lazily by focusRequesterFor and kept for the life of
    // the screen, so a chip keeps the same requester across recompositions; ids are never removed.
    val focusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    val entriesFocusRequester = remember { FocusRequester() }
    val followAllFocusRequester = remember { FocusRequester() }
    val signInFocusRequester = remember { FocusRequester() }
    val retryFocusRequester = remember { FocusRequester() }

    // Runs once, with the values of the first composition, to put focus on the selected team chip
    // if content is already there.
    LaunchedEffect(Unit) {
        if (!isLoading && focusedSection == FollowSection.TEAMS) {
            teams.getOrNull(selectedTeamIndex)?.let { focusRequesterFor(it.id, focusRequesters).requestFocus() }
        }
    }

    // Moves focus whenever the state object changes: sign-in and preview focus the sign-in button,
    // errors focus retry, and content only takes focus back to the team row when the user was on
    // the sign-in button, so other positions are left alone.
    LaunchedEffect(state) {
        when (state) {
            is FollowSignInRequired, is FollowPreview -> {
                focusedSection = FollowSection.SIGN_IN
                signInFocusRequester.requestFocus()
            }

            is FollowError -> {
                focusedSection = FollowSection.RETRY_BUTTON
                retryFocusRequester.requestFocus()
            }

            is FollowContent -> if (focusedSection == FollowSection.SIGN_IN) {
                focusedSection = FollowSection.TEAMS
                teams.getOrNull(selectedTeamIndex)?.let { focusRequesterFor(it.id, focusRequesters).requestFocus() }
            }

            else -> selectedTeamIndex = selectedTeamIndex
        }
    }

    // Keyed on loading and team count: once content with teams is present, an out-of-range
    // selection is reset, e.g. index 4 with 3 teams becomes 0, and the team chip is focused if the
    // team row is the current section, which is how focus lands after retry or reload.
    LaunchedEffect(isLoading, teams.size) {
        if (!isLoading && teams.isNotEmpty()) {
            if (selectedTeamIndex >= teams.size) {
                selectedTeamIndex = 0
            }
            if (focusedSection == FollowSection.TEAMS) {
                focusRequesterFor(teams[selectedTeamIndex].id, focusRequesters).requestFocus()
            }
        }
    }

    // Changing team resets both entry indices and the scroll trigger before jumping to the top. If
    // requestedEntryIndex was already 0 its effect does not rerun, so highlightedEntryIndex is
    // reset here directly.
    LaunchedEffect(selectedTeamIndex) {
        requestedEntryIndex = 0
        highlightedEntryIndex = 0
        scrollTrigger = ScrollTrigger.INITIAL
        listState.scrollToItem(0)
    }

    // Reruns on each new requested index; with trigger INITIAL (e.g. after a team change from 3 to
    // 0) it skips animation and only moves the highlight, otherwise it animates the scroll first
    // and moves the highlight once that finishes.
    LaunchedEffect(requestedEntryIndex) {
        if (scrollTrigger != ScrollTrigger.INITIAL) {
            listState.animateScrollToItem(requestedEntryIndex)
        }
        highlightedEntryIndex = requestedEntryIndex
    }

    // Fixed-width panel with rounded corners; clip is last so both the content and the bottom fade
    // are cut to the rounded outline.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = scaledDp(60f))
            .padding(end = scaledDp(135f))
            .width(scaledDp(425f))
            .background(FollowPanelBackground, RoundedCornerShape(scaledDp(24f)))
            .border(scaledDp(1f), FollowPanelBorder, RoundedCornerShape(scaledDp(24f)))
            .clip(RoundedCornerShape(scaledDp(24f))),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            if (state is FollowContent) {
                // The team row receives focusedSection so only the selected chip shows focus while
                // the team row holds it; focusing a chip selects its team.
                TeamsRow(
                    teams = state.teams,
                    selectedIndex = selectedTeamIndex,
                    focusedSection = focusedSection,
                    activeTeamId = state.activeTeamId,
                    focusRequesterForTeam = { teamId -> focusRequesterFor(teamId, focusRequesters) },
                    onTeamSelected = { index -> selectedTeamIndex = index },
                    onSectionFocused = { section -> focusedSection = section },
                    followAllFocusRequester = followAllFocusRequester,
                    onAction = onAction,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = scaledDp(18f))
                        .padding(horizontal = scaledDp(18f)),
                )
                Spacer(Modifier.height(scaledDp(30f)))

                // Title of the selected team with the follow-all button; isUpdating is true while
                // the state reports an update for this team.
                FollowAllHeader(
                    teamName = state.teams.getOrNull(selectedTeamIndex)?.name ?: "",
                    isFocused = focusedSection == FollowSection.FOLLOW_ALL_BUTTON,
                    allFollowed = allFollowed,
                    isUpdating = state.updatingTeamId == selectedTeamId,
                    focusRequester = followAllFocusRequester,
                    onFocusChanged = { focus ->
                        if (focus.isFocused) focusedSection = FollowSection.FOLLOW_ALL_BUTTON
                    },
                    onKeyEvent = { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else {
                            when (event.key) {
                                // Up returns focus to the chip of the selected team; the handler
                                // consumes the key even if there is none.
                                Key.DirectionUp -> {
                                    teams.getOrNull(selectedTeamIndex)?.let {
                                        focusRequesterFor(it.id, focusRequesters).requestFocus()
                                    }
                                    true
                                }

                                // Down enters the list at its first entry, only when the team has
                                // entries; the key is consumed either way so focus stays on the
                                // button.
                                Key.DirectionDown -> {
                                    if (entries.isNotEmpty()) {
                                        requestedEntryIndex = 0
                                        entriesFocusRequester.requestFocus()
                                    }
                                    true
                                }

                                // Sends the opposite of the current all-followed value for the
                                // whole team; nothing is sent when no team is selected.
                                Key.DirectionCenter, Key.Enter -> {
                                    if (selectedTeamId != null) {
                                        onAction(FollowAction.ToggleFollowAll(selectedTeamId, !allFollowed))
                                    }
                                    true
                                }

                                else -> false
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = scaledDp(18f)),
                )
                Spacer(Modifier.height(scaledDp(30f)))

                // The list is a single focus target; selectedIndex controls which row looks
                // highlighted, while requestedEntryIndex drives key handling.
                FollowedTeamsList(
                    entries = entries,
                    selectedIndex = highlightedEntryIndex,
                    focusedSection = focusedSection,
                    activeEntryId = state.activeEntryId,
                    emptyMessage = stringResource(2131886235),
                    listState = listState,
                    focusRequester = entriesFocusRequester,
                    onFocused = { focusedSection = FollowSection.PLAYERS },
                    onKeyEvent = { event ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else {
                            when (event.key) {
                                // Up moves one entry up; at entry 0 it hands focus to the
                                // follow-all button instead.
                                Key.DirectionUp -> {
                                    if (requestedEntryIndex > 0) {
                                        scrollTrigger = ScrollTrigger.KEY
                                        requestedEntryIndex -= 1
                                    } else {
                                        followAllFocusRequester.requestFocus()
                                    }
                                    true
                                }

                                // Down stops at the last entry, e.g. with 3 entries index 2 stays
                                // 2, and the key is still consumed so focus does not leave the
                                // list.
                                Key.DirectionDown -> {
                                    if (requestedEntryIndex < entries.lastIndex) {
                                        scrollTrigger = ScrollTrigger.KEY
                                        requestedEntryIndex += 1
                                    }
                                    true
                                }

                                // Acts on requestedEntryIndex, so a press during a scroll
                                // animation toggles the entry being scrolled to, not the one still
                                // highlighted.
                                Key.DirectionCenter, Key.Enter -> {
                                    entries.getOrNull(requestedEntryIndex)?.let {
                                        onAction(FollowAction.ToggleEntry(it))
                                    }
                                    true
                                }

                                else -> false
                            }
                        }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                )
            } else if (state is FollowPreview) {
                // Read-only preview of the lists behind a sign-in overlay.
                Box(modifier = Modifier.fillMaxSize()) {
                    // Entries are drawn with selectedIndex -1, which matches no list position, and
                    // with no-op handlers, so the preview reacts to no keys.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .focusProperties { canFocus = false },
                    ) {
                        // focusedSection is fixed to SIGN_IN so no chip is drawn as focused, and
                        // onAction is a no-op.
                        TeamsRow(
                            teams = state.teams,
                            selectedIndex = selectedTeamIndex,
                            focusedSection = FollowSection.SIGN_IN,
                            activeTeamId = null,
                            focusRequesterForTeam = { teamId -> focusRequesterFor(teamId, focusRequesters) },
                            onTeamSelected = { index -> selectedTeamIndex = index },
                            onSectionFocused = {},
                            followAllFocusRequester = followAllFocusRequester,
                            onAction = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = scaledDp(18f))
                                .padding(horizontal = scaledDp(18f)),
                        )
                        Spacer(Modifier.height(scaledDp(30f)))

                        FollowAllHeader(
                            teamName = state.teams.getOrNull(selectedTeamIndex)?.name ?: "",
                            isFocused = false,
                            allFollowed = false,
                            isUpdating = false,
                            focusRequester = followAllFocusRequester,
                            onFocusChanged = {},
                            onKeyEvent = { false },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = scaledDp(18f)),
                        )
                        Spacer(Modifier.height(scaledDp(30f)))

                        FollowedTeamsList(
                            entries = entries,
                            selectedIndex = -1,
                            focusedSection = FollowSection.SIGN_IN,
                            activeEntryId = null,
                            emptyMessage = stringResource(2131886235),
                            listState = listState,
                            focusRequester = entriesFocusRequester,
                            onFocused = {},
                            onKeyEvent = { false },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }

                    // Drawn after the preview column inside the same Box, so it covers the lists
                    // with its own background and holds the only focusable control.
                    SignInPanel(
                        isFocused = focusedSection == FollowSection.SIGN_IN,
                        focusRequester = signInFocusRequester,
                        onFocused = { focusedSection = FollowSection.SIGN_IN },
                        onKeyEvent = { event ->
                            if (event.type == KeyEventType.KeyDown &&
                                (event.key == Key.DirectionCenter || event.key == Key.Enter)
                            ) {
                                // Centre or enter on key down sends SignIn; every other key goes
                                // on to other handlers.
                                onAction(FollowAction.SignIn)
                                true
                            } else {
                                false
                            }
                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xF00D0D0D)),
                    )
                }
            } else if (state is FollowSignInRequired) {
                // Same sign-in panel as the preview overlay, shown without lists behind it.
                SignInPanel(
                    isFocused = focusedSection == FollowSection.SIGN_IN,
                    focusRequester = signInFocusRequester,
                    onFocused = { focusedSection = FollowSection.SIGN_IN },
                    onKeyEvent = { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)
                        ) {
                            onAction(FollowAction.SignIn)
                            true
                        } else {
                            false
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xF00D0D0D)),
                )
            } else if (state is FollowError) {
                // Retry sets the section to TEAMS before sending Retry, so when content returns
                // the team-count effect focuses a chip.
                RetryPanel(
                    isFocused = focusedSection == FollowSection.RETRY_BUTTON,
                    focusRequester = retryFocusRequester,
                    onFocused = { focusedSection = FollowSection.RETRY_BUTTON },
                    onKeyEvent = { event ->
                        if (event.type == KeyEventType.KeyDown &&
                            (event.key == Key.DirectionCenter || event.key == Key.Enter)
                        ) {
                            // The reloaded lists take the focus on their team row.
                            focusedSection = FollowSection.TEAMS
                            onAction(FollowAction.Retry)
                            true
                        } else {
                            false
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }

            // Drawn after any branch in the column; for FollowReloading only this spinner appears,
            // since no branch above matches.
            if (isLoading) {
                Loading()
            }
        }

        // Fade-out at the bottom edge of the panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(60f))
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))),
        )
    }
}

@Composable
fun SignInPanel(
    isFocused: Boolean,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
    modifier: Modifier,
) {
    // Content is centred vertically by the arrangement, unlike RetryPanel, which uses weighted
    // spacers.
    Column(
        modifier = modifier.padding(horizontal = scaledDp(42f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(2131886241),
            color = Color(0xFFF1F1F1),
            style = TextStyle(
                fontSize = scaledSp(24f),
                fontWeight = FontWeight.W600,
                fontFamily = AppFontFamily,
                letterSpacing = scaledSp(0.24f),
                lineHeight = scaledSp(30f),
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(Modifier.height(scaledDp(40f)))

        // The button is the panel's only focus target; FollowScreen reaches it through
        // focusRequester and onFocused keeps its focus-dependent background in step.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(44f))
                .background(
                    Color(if (isFocused) 0xF8F1F1F1 else 0x99F1F1F1),
                    RoundedCornerShape(scaledDp(8f)),
                )
                .focusRequester(focusRequester)
                .onFocusChanged { if (it.isFocused) onFocused() }
                .focusable()
                .onKeyEvent(onKeyEvent),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(scaledDp(8f)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(2131231148),
                    contentDescription = null,
                    modifier = Modifier.size(scaledDp(20f)),
                    tint = Color.Black,
                )
                Text(
                    text = stringResource(2131886239),
                    color = Color.Black,
                    style = TextStyle(
                        fontSize = scaledSp(21f),
                        fontWeight = FontWeight.W800,
                        fontFamily = AppFontFamily,
                        letterSpacing = scaledSp(0.21f),
                        lineHeight = scaledSp(21f),
                    ),
                )
            }
        }
    }
}

/**
 * Title for the selected team next to the "follow all" button.
 */
@Composable
fun FollowAllHeader(
    teamName: String,
    isFocused: Boolean,
    allFollowed: Boolean,
    isUpdating: Boolean,
    focusRequester: FocusRequester,
    onFocusChanged: (FocusState) -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
    modifier: Modifier,
) {
    // The title takes the remaining width through weight, so the follow-all button keeps its own
    // size and the name wraps to at most two lines before ellipsis.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(2131886244, teamName),
            modifier = Modifier
                .weight(1f)
                .padding(end = scaledDp(12f)),
            color = FollowTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                fontSize = scaledSp(24f),
                fontWeight = FontWeight.W700,
                fontFamily = AppFontFamily,
                letterSpacing = scaledSp(0.24f),
                lineHeight = scaledSp(30f),
            ),
        )
        // The header's focus requester is attached to the button, so requesting it from the team
        // row or the list focuses the button itself.
        FollowAllButton(
            Modifier.focusRequester(focusRequester),
            isFocused,
            allFollowed,
            isUpdating,
            onFocusChanged,
            onKeyEvent,
        )
    }
}

/**
 * Focusable list of the selected team's entries; shows [emptyMessage] when there are none.
 */
@Composable
fun FollowedTeamsList(
    entries: List<FollowEntry>,
    selectedIndex: Int,
    focusedSection: FollowSection,
    activeEntryId: String?,
    emptyMessage: String?,
    listState: LazyListState,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
    modifier: Modifier,
) {
    // Focus, focus reporting and key handling sit on this Box, not on the rows, so moving through
    // entries changes selectedIndex instead of moving focus.
    Box(
        modifier = modifier
            .padding(horizontal = scaledDp(12f))
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onFocused() }
            .focusable()
            .onKeyEvent(onKeyEvent),
    ) {
        // The message shows only for an empty list with a non-blank message; a null or blank
        // message falls through to an empty LazyColumn.
        if (entries.isEmpty() && emptyMessage != null && !emptyMessage.isBlank()) {
            Text(
                text = emptyMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = scaledDp(40f))
                    .align(Alignment.Center),
                color = FollowTextColor,
                style = TextStyle(
                    fontSize = scaledSp(22f),
                    fontWeight = FontWeight.W700,
                    fontFamily = AppFontFamily,
                    letterSpacing = 0.sp,
                    lineHeight = scaledSp(22f),
                    textAlign = TextAlign.Center,
                ),
            )
        } else {
            // The bottom padding of 68 is larger than the 60-high fade drawn over the bottom of
            // FollowScreen's panel, so the last entry can scroll above the fade.
            LazyColumn(
                state = listState,
                contentPadding = PaddingValues(bottom = scaledDp(68f)),
                verticalArrangement = Arrangement.spacedBy(scaledDp(12f)),
            ) {
                followEntries(entries, selectedIndex, focusedSection, activeEntryId)
            }
        }
    }
}

/**
 * Chips share the width equally; each chip's requester comes from focusRequesterForTeam, so
 * FollowScreen and the row use the same requester per team id.
 */
@Composable
fun TeamsRow(
    teams: List<FollowTeam>,
    selectedIndex: Int,
    focusedSection: FollowSection,
    activeTeamId: String?,
    focusRequesterForTeam: (String) -> FocusRequester,
    onTeamSelected: (Int) -> Unit,
    onSectionFocused: (FollowSection) -> Unit,
    followAllFocusRequester: FocusRequester,
    onAction: (FollowAction) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .border(scaledDp(1f), FollowPanelBorder, RoundedCornerShape(scaledDp(8f)))
            .clip(RoundedCornerShape(scaledDp(8f)))
            .padding(scaledDp(4f)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(scaledDp(4f)),
            verticalAlignment = Alignment.Top,
        ) {
            teams.forEachIndexed { index, team ->
                TeamChip(
                    Modifier
                        .weight(1f)
                        .focusRequester(focusRequesterForTeam(team.id)),
                    team,
                    index == selectedIndex && focusedSection == FollowSection.TEAMS,
                    index == selectedIndex,
                    activeTeamId == team.id,
                    { focus: FocusState ->
                        if (focus.isFocused) {
                            // Focus itself drives selection: moving left or right focuses a
                            // neighbouring chip, whose focus callback selects that team and marks
                            // the team row as the focused section.
                            onTeamSelected(index)
                            onSectionFocused(FollowSection.TEAMS)
                        }
                    },
                    { event: KeyEvent ->
                        if (event.type != KeyEventType.KeyDown) {
                            false
                        } else {
                            when (event.key) {
                                // At the first chip getOrNull(-1) is null, so focus stays put
                                // while the key is still consumed; the same holds at the last chip
                                // going right.
                                Key.DirectionLeft -> {
                                    teams.getOrNull(index - 1)?.let { focusRequesterForTeam(it.id).requestFocus() }
                                    true
                                }

                                Key.DirectionRight -> {
                                    teams.getOrNull(index + 1)?.let { focusRequesterForTeam(it.id).requestFocus() }
                                    true
                                }

                                // Down always goes to the follow-all button; up is not handled and
                                // returns false.
                                Key.DirectionDown -> {
                                    followAllFocusRequester.requestFocus()
                                    true
                                }

                                else -> false
                            }
                        }
                    },
                )
            }
        }
    }
}

/**
 * Returns the existing requester for a team id or stores a new one, so repeated calls for the same
 * id give the same requester.
 */
fun focusRequesterFor(teamId: String, focusRequesters: MutableMap<String, FocusRequester>): FocusRequester =
    focusRequesters.getOrPut(teamId) { FocusRequester() }
