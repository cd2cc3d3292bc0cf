/*
 * Composes the details panel's fact lines in a column spaced 6 dp apart: an optional team line, an
 * optional level-and-inning line for games, and a time line. Each line is left out when its data
 * is missing, rather than drawn empty. The time line's colour and text depend on the item's final,
 * live and airing flags.
 */
package app.details

import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.model.ContentItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The details panel's facts about [item]: for a game ([isGame]) the teams with the score once it has
 * started and the inning, then the level and the time (live now, the start, or final).
 */
@Composable
fun GameInfo(item: ContentItem, isSignedIn: Boolean, modifier: Modifier, isGame: Boolean, flags: Int) {
    // Secondary lines use the off-white text colour at 71 % alpha.
    val secondary = Color(0xFFF1F1F1).copy(alpha = 0.71f)
    Column(modifier = modifier, verticalArrangement = spacedBy(6.dp)) {
        if (isGame) {
            // The short name falls back to the abbreviation. If either team has neither, the whole
            // team line is left out.
            val away = item.awayTeamShortName ?: item.awayTeamAbbr
            val home = item.homeTeamShortName ?: item.homeTeamAbbr
            if (away != null && home != null) {
                // A score shows only when both scores exist and the item isn't upcoming. For
                // example, away score 3 and home score 5 give "A 3 – 5 H"; otherwise the line
                // reads "A at H".
                val scored = item.awayScore != null && item.homeScore != null && !item.isUpcoming
                Text(
                    text = if (scored) "$away ${item.awayScore} – ${item.homeScore} $home" else "$away at $home",
                    color = Color(0xFFF1F1F1),
                    fontSize = 14.sp,
                )
            }
            // Joins inningState and the inning number with a space. "Top" and 7 give "Top 7", a
            // null state gives "7", and no current inning gives null.
            val inning = item.currentInning?.let { listOfNotNull(item.inningState, it.toString()).joinToString(" ") }
            // The inning is kept only while the item is live and airing. With no level and no
            // inning the joined text is empty, so no line is drawn.
            listOfNotNull(item.milbLevel, inning.takeIf { item.isLive && item.isAiring }).joinToString("  •  ")
                .takeIf { it.isNotEmpty() }?.let { Text(text = it, color = secondary, fontSize = 12.sp) }
        }
        val start = item.startTime
        // Branch order sets precedence: a final item reads "Final" even while still flagged live.
        // A start time in epoch milliseconds is formatted as weekday, day, month and 24-hour time,
        // in the device locale and time zone.
        val time = when {
            item.isFinal -> "Final"
            item.isLive && item.isAiring -> "Live now"
            start != null -> SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).format(Date(start))
            else -> null
        }
        // Live text is drawn in light red. When there is no final flag, no live flag and no start
        // time, no line is drawn.
        time?.let { Text(text = it, color = if (item.isLive && item.isAiring) Color(0xFFFF8A80) else secondary, fontSize = 12.sp) }
    }
}

/** Channels and prospects are no program of their own: they can't be saved to the list. */
val ContentItem.isSaveBlocked: Boolean get() = isChannel || isProspect
