package app.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AuthState
import app.model.ContentItem
import app.theme.AppFonts
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Details panel of a hub item at the end of the screen: its title, time and description, and the
 * actions it offers: watch (live: jump to live), start from the beginning for an item that is
 * airing or replayable, and sign in when signed out. Called with the composer, as the hub's
 * hand-driven content calls it.
 */
fun ItemDetailPanel(
    modifier: Modifier?,
    item: ContentItem,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    isSignedIn: Boolean,
    authState: AuthState?,
    isLoading: Boolean,
    onSignIn: () -> Unit,
    extra: Any?,
    composer: Composer,
    changed: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val panel = @Composable { DetailPanel(modifier ?: Modifier, item, onPlay, onResume, isSignedIn, isLoading, onSignIn) }
    (panel as (Composer, Int) -> Unit).invoke(composer, changed)
}

@Composable
private fun DetailPanel(
    modifier: Modifier,
    item: ContentItem,
    onPlay: () -> Unit,
    onResume: () -> Unit,
    isSignedIn: Boolean,
    isLoading: Boolean,
    onSignIn: () -> Unit,
) {
    val firstAction = remember(item.id) { FocusRequester() }
    val time = remember { SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()) }
    Column(
        modifier = modifier
            .fillMaxHeight()
            .width(520.dp)
            .background(Color(0xF20D0D0D))
            .padding(horizontal = 40.dp, vertical = 56.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        listOfNotNull(item.leagueTag, item.channelName ?: item.brandName).joinToString("  •  ").takeIf { it.isNotEmpty() }?.let {
            Text(text = it, color = Color(0xB3FFFFFF), fontSize = 13.sp, fontFamily = AppFonts.primary)
        }
        Text(
            text = item.title,
            color = Color.White,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            fontFamily = AppFonts.titleFont,
        )
        val start = item.startTime
        val status = when {
            item.isLive && item.isAiring -> "LIVE NOW"
            item.isUpcoming && start != null -> "Starts " + time.format(Date(start))
            start != null -> time.format(Date(start))
            else -> null
        }
        status?.let { Text(text = it, color = Color(0xFFE10600), fontSize = 14.sp, fontFamily = AppFonts.primary) }
        (item.description ?: item.subtitle)?.let {
            Text(
                text = it,
                color = Color(0xDDFFFFFF),
                fontSize = 15.sp,
                maxLines = 6,
                overflow = TextOverflow.Ellipsis,
                fontFamily = AppFonts.primary,
            )
        }
        if (isLoading) {
            CircularProgressIndicator(color = Color.White)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                val canWatch = !item.isUpcoming || (item.isLive && item.isAiring)
                if (canWatch) {
                    Button(onClick = onPlay, modifier = Modifier.focusRequester(firstAction)) {
                        Text(text = if (item.isLive && item.isAiring) "Jump to Live" else "Watch", fontFamily = AppFonts.primary)
                    }
                }
                if (canWatch && (item.isAiring || item.isReplayable) && start != null) {
                    OutlinedButton(onClick = onResume) {
                        Text(text = "Start from Beginning", fontFamily = AppFonts.primary)
                    }
                }
                if (!isSignedIn) {
                    OutlinedButton(onClick = onSignIn, modifier = if (canWatch) Modifier else Modifier.focusRequester(firstAction)) {
                        Text(text = "Sign In", fontFamily = AppFonts.primary)
                    }
                }
            }
        }
    }
    LaunchedEffect(item.id, isLoading) { if (!isLoading) firstAction.requestFocus() }
}
