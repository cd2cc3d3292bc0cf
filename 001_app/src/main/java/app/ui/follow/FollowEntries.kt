/*
 * Renders the follow panel's entry list as lazy rows and declares the enums its focus logic uses.
 * Each row's look depends on three caller inputs: the cursor index, the focused section and the id
 * being sent. Sizes go through scaledDp and scaledSp, so they track the screen width.
 */
package app.ui.follow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.model.FollowEntry
import app.ui.scaledDp
import app.ui.scaledSp
import com.ralvonex.ballylive.R
import ui.theme.AppFontFamily

/** The part of the follow panel that has the focus. */
enum class FollowSection {
    /**
     * TEAMS, FOLLOW_ALL_BUTTON and PLAYERS are list sections; only PLAYERS lights an entry row
     * here.
     */
    TEAMS,
    FOLLOW_ALL_BUTTON,
    PLAYERS,
    SIGN_IN,
    RETRY_BUTTON,
}

/** What moved the entry cursor: [INITIAL] jumps the list, [KEY] (the remote) scrolls it. */
enum class ScrollTrigger {
    INITIAL,
    KEY,
}

/**
 * The rows of [entries]: name and position, and whether the viewer follows it. The
 * [selectedIndex] row is lit while the list has the focus ([focusedSection]); [activeEntryId]'s
 * row shows a spinner while its follow is sent.
 */
fun LazyListScope.followEntries(
    entries: List<FollowEntry>,
    selectedIndex: Int,
    focusedSection: FollowSection,
    activeEntryId: String?,
) {
    // Rows are keyed by entry id, so ids must be unique within entries; Compose rejects a repeated
    // key.
    itemsIndexed(entries, key = { _, entry -> entry.id }) { index, entry ->
        val lit = index == selectedIndex && focusedSection == FollowSection.PLAYERS
        // The name, the position and the icon share this colour, so a lit row switches all three
        // at once.
        val textColor = if (lit) Color.Black else FollowTextColor
        // Sizes are in design units: on a 960 dp wide screen, 64 becomes 32 dp of row height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(scaledDp(64f))
                .background(if (lit) Color(0xF8F1F1F1) else Color(0x14F1F1F1), RoundedCornerShape(scaledDp(8f)))
                .padding(horizontal = scaledDp(16f)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1 takes the leftover width, which pushes the spinner or icon to the
            // row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = entry.name,
                    color = textColor,
                    maxLines = 1,
                    style = TextStyle(fontSize = scaledSp(20f), fontWeight = FontWeight.W700, fontFamily = AppFontFamily),
                )
                Text(
                    text = entry.position,
                    color = textColor,
                    style = TextStyle(fontSize = scaledSp(16f), fontFamily = AppFontFamily),
                )
            }
            // The one row being sent swaps its icon for a spinner; other rows keep their follow
            // icons.
            if (entry.id == activeEntryId) {
                CircularProgressIndicator(modifier = Modifier.size(scaledDp(24f)), color = textColor)
            } else {
                // isFollowed picks both the drawable and the spoken description, for example
                // "Following" plus the name.
                Icon(
                    painter = painterResource(if (entry.isFollowed) R.drawable.pv_following else R.drawable.pv_follow),
                    contentDescription = if (entry.isFollowed) "Following ${entry.name}" else "Follow ${entry.name}",
                    modifier = Modifier.size(scaledDp(28f)),
                    tint = textColor,
                )
            }
        }
    }
}
