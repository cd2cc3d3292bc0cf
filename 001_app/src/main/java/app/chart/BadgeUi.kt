/*
 * Builds the badge row for a content item: a rank badge showing the summed team and overall rank,
 * a live-viewers badge and a favorites badge. Each badge's visibility is worked out first from the
 * item's flags, counts and the focus state. Gaps are inserted only between two badges that are
 * both shown, and every size goes through scaledDp or scaledSp.
 */
package app.chart

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.ContentItem
import app.theme.AppFonts
import app.theme.ChartColors
import app.util.scaledDp
import app.util.scaledSp
import app.widget.Favorites
import app.widget.LiveViewers

private val IconTint = Color(0xB2FFFF00) // Tint of the rank icon

/**
 * Badged content for a live or library item (rank indicators, live/views, favorites).
 *
 * @param spacerWidth Size of the optional spacer placed above the badge row; no spacer when zero
 */
@Composable
fun BadgedContent(
    content: ContentItem,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    showRank: Boolean = true,
    spacerWidth: Dp
) {
    // Null ranks count as zero, so teamRank 3 with no overallRank gives 3 and qualifies. Channels
    // never show a rank.
    val hasRank = !content.isChannel && ((content.teamRank ?: 0) + (content.overallRank ?: 0)) > 0
    // Unlike the viewers badge, the rank badge also needs focus and the caller's showRank flag.
    val showRankDisplay = isFocused && showRank && hasRank
    // Viewers show whether or not the item is focused, but need at least 10 views: 9 hides the
    // badge and 10 shows it. Channels, prospects and rehab items never show it.
    val showLiveViews = !content.isChannel && !content.isProspect && !content.isRehab && (content.viewsCount ?: 0) >= 10
    // Favorites appear only while focused and with at least one favorite, under the same item-type
    // exclusions as viewers.
    val showFaves = isFocused && !content.isChannel && !content.isProspect && !content.isRehab && (content.favoritesCount ?: 0) > 0
    val badgeSpacing = scaledDp(15f)

    Column(modifier = modifier) {
        // A zero or negative spacerWidth adds nothing, so the badge row sits at the top of the
        // column.
        if (spacerWidth > 0.dp) {
            Spacer(modifier = Modifier.height(spacerWidth))
        }

        Row(
            modifier = Modifier.height(scaledDp(32f)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showRankDisplay) {
                Icon(
                    painter = painterResource(R.drawable.outline_leaderboard_24),
                    contentDescription = null,
                    modifier = Modifier
                        .size(scaledDp(27f))
                        .padding(scaledDp(1f))
                        .padding(bottom = scaledDp(1.6f)),
                    tint = IconTint
                )
                Spacer(modifier = Modifier.width(scaledDp(4f)))
                // Recomputed with the same null-as-zero rule as hasRank, so the number shown is
                // the sum that made the badge visible.
                val totalRank = (content.teamRank ?: 0) + (content.overallRank ?: 0)
                Text(
                    text = "$totalRank",
                    color = ChartColors.Blue,
                    fontSize = scaledSp(26f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.Oswald
                )
            }

            // The gap goes before the viewers badge only when a rank badge precedes it, so the row
            // never starts with a gap.
            if (showRankDisplay && showLiveViews) {
                Spacer(modifier = Modifier.width(badgeSpacing))
            }
            if (showLiveViews) {
                LiveViewers(count = content.viewsCount ?: 0)
            }

            // Favorites get a leading gap if either earlier badge is shown. With only favorites
            // visible, the row starts flush.
            if ((showRankDisplay || showLiveViews) && showFaves) {
                Spacer(modifier = Modifier.width(badgeSpacing))
            }
            if (showFaves) {
                Favorites(count = content.favoritesCount ?: 0)
            }
        }
    }
}
