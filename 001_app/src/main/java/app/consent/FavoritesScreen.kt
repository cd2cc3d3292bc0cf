/*
 * Draws a fixed-width favorites panel with a Teams/Prospects tab row above a body that shows a
 * spinner, an empty message, a two-column grid of teams or a one-column list of prospects.
 * FavoritesContent keeps no screen state of its own: the caller supplies the selected tab, the
 * lists and the loading flags, and learns of tab changes only through onTabSelected. TabItem has
 * no click handler and calls its onClick when it gains focus, so moving focus between the tabs is
 * what switches the body. Two remembered FocusRequesters link the tabs to each other for
 * left/right navigation, and the one for Teams also receives the initial focus.
 */
package app.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.ColorTokens
import ui.theme.AppFontFamily

/**
 * accentDimmed fills the panel and is also the end colour of the bottom fade, so the fade blends
 * into the panel rather than ending on a visible edge.
 */
val accentDimmed = Color(0xFF0D0D0D).copy(alpha = 0.78f)
val surfaceMuted = Color(0xFFF1F1F1).copy(alpha = 0.87f)
val textSubtle = Color(0xFFF1F1F1).copy(alpha = 0.55f)
val surfaceBright = Color(0xFFF1F1F1).copy(alpha = 0.97f)
val accentSolid = Color(0xFF0D0D0D)
val highlightColor = Color(0x14F1F1F1)
val borderMuted = Color(0xFFF1F1F1).copy(alpha = 0.87f)
/**
 * Holds the same value as highlightColor, so the tab row's border is drawn in the same colour as
 * its fill.
 */
val activeHighlightColor = highlightColor

@Composable
fun EmptyMessage(text: String) {
    // The empty message is centred across the full width with 60dp above and below, and is shown
    // in place of a list only when that list is empty and isLoading is false.
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp), contentAlignment = Alignment.Center) {
        Text(text = text, color = textSubtle, fontSize = 16.sp, fontFamily = AppFontFamily)
    }
}

/**
 * Teams and players are typed Any and are passed unchanged to ListContent and to the click
 * callbacks.
 */
@Composable
fun FavoritesContent(
    selectedTab: TeamTab,
    teams: List<Any>,
    players: List<Any>,
    isLoading: Boolean,
    teamLoadingId: String?,
    playerLoadingId: String?,
    onTabSelected: (TeamTab) -> Unit,
    onTeamClick: (Any) -> Unit,
    onPlayerClick: (Any) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier
) {
    // Both requesters are remembered so they survive recomposition, and each one is also the other
    // tab's left or right target.
    val teamsFocusRequester = remember { FocusRequester() }
    val prospectsFocusRequester = remember { FocusRequester() }
    // Put the focus on the first tab when the screen opens
    LaunchedEffect(Unit) {
        // Gaining focus makes TabItem call onTabSelected(TeamTab.Teams), so each time this content
        // enters composition the selection is set back to Teams, even if the caller held
        // Prospects.
        teamsFocusRequester.requestFocus()
    }
    // The panel is 620dp wide, and the 90dp padding on each side leaves 440dp for the title, the
    // tabs and the lists.
    Column(
        modifier = modifier
            .width(620.dp)
            .fillMaxHeight()
            .background(accentDimmed, RectangleShape)
            .padding(horizontal = 90.dp)
    ) {
        Spacer(modifier = Modifier.height(60.dp))
        Text(
            text = "My Favorites",
            color = surfaceMuted,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
        Spacer(modifier = Modifier.height(32.dp))
        // TabItem uses the same 22dp radius at 44dp height, so a highlighted tab fills its half of
        // the row as a pill with the same ends as the row.
        val tabShape = RoundedCornerShape(22.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(highlightColor, tabShape)
                .border(2.dp, activeHighlightColor, tabShape)
        ) {
            // FocusRequester.Default on the outer edges leaves those directions to the normal
            // focus search, so only movement between the two tabs is set explicitly.
            TabItem(
                label = "Teams",
                isSelected = selectedTab == TeamTab.Teams,
                focusRequester = teamsFocusRequester,
                onClick = { onTabSelected(TeamTab.Teams) },
                modifier = Modifier.weight(1f),
                leftFocusRequester = FocusRequester.Default,
                rightFocusRequester = prospectsFocusRequester
            )
            TabItem(
                label = "Prospects",
                isSelected = selectedTab == TeamTab.Prospects,
                focusRequester = prospectsFocusRequester,
                onClick = { onTabSelected(TeamTab.Prospects) },
                modifier = Modifier.weight(1f),
                leftFocusRequester = teamsFocusRequester,
                rightFocusRequester = FocusRequester.Default
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        // weight(1f) gives the body whatever height is left after the title, tabs and spacers, so
        // the lists scroll inside it and the 40dp bottom spacer stays on screen.
        Box(modifier = Modifier.weight(1f)) {
            // isLoading is checked first, so the spinner replaces the body for either tab, and the
            // lists and empty messages appear only once loading ends.
            when {
                isLoading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(40.dp),
                            color = surfaceMuted
                        )
                    }
                }
                selectedTab == TeamTab.Teams -> {
                    if (teams.isEmpty()) {
                        EmptyMessage("No favorite teams yet")
                    } else {
                        // Two fixed columns with a 12dp gap in the 440dp content width give each
                        // team cell (440 − 12) / 2 = 214dp.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp)
                        ) {
                            // Every team cell gets the same teamLoadingId, and ListContent decides
                            // what to do with it for each item.
                            items(teams) { team ->
                                ListContent(
                                    item = team,
                                    loadingId = teamLoadingId,
                                    onItemClick = onTeamClick
                                )
                            }
                        }
                    }
                }
                selectedTab == TeamTab.Prospects -> {
                    if (players.isEmpty()) {
                        EmptyMessage("No favorite prospects yet")
                    } else {
                        // Prospects use a single column with 4dp spacing instead of the team grid.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            items(players) { player ->
                                ListContent(
                                    item = player,
                                    loadingId = playerLoadingId,
                                    onItemClick = onPlayerClick
                                )
                            }
                        }
                    }
                }
            }
            // Fade the bottom edge of the list into the background
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .align(Alignment.BottomCenter)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                accentDimmed
                            )
                        )
                    )
            )
        }
        // This spacer keeps 40dp between the bottom of the body, including its fade, and the
        // panel's lower edge.
        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Selection happens only through focus: the tab becomes focusable, and its focus callback calls
 * onClick each time it gains focus.
 */
@Composable
fun TabItem(
    label: String,
    isSelected: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    modifier: Modifier,
    leftFocusRequester: FocusRequester,
    rightFocusRequester: FocusRequester
) {
    // The focus flag is local to each tab and is kept current by onFocusChanged, including when
    // focus leaves, for example down into the list.
    var isFocused by remember { mutableStateOf(false) }
    // Focus takes priority over selection, so a focused tab shows surfaceBright, a selected tab
    // without focus shows highlightColor, and any other tab is transparent.
    val bgColor = if (isFocused) surfaceBright else {
        if (isSelected) highlightColor else Color.Transparent
    }
    // Focused tabs get dark accentSolid text on their bright fill, and every other tab uses
    // borderMuted.
    val inverseTextColor = if (isFocused) accentSolid else borderMuted
    // focusRequester and onFocusChanged come before focusable() in the chain, which lets them
    // target and observe the focus state of this tab's own focusable node.
    Box(
        modifier = modifier
            .height(44.dp)
            .background(bgColor, RoundedCornerShape(22.dp))
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                isFocused = focusState.isFocused
                // A tab is selected as soon as it gets the focus
                if (focusState.isFocused) onClick()
            }
            .focusProperties {
                // These override only left and right navigation from this tab, and up and down
                // keep the default search.
                left = leftFocusRequester
                right = rightFocusRequester
            }
            .focusable(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = inverseTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    }
}
