/*
 * Draws one favourites row for a Team, a BaseballPlayer or any other object, reading the id, name,
 * image, follow state and a player's number and position by type. A click reports only the id, and
 * clicks are disabled while that id is the one loading, when a spinner replaces the follow label.
 * The row's background brightens while it has focus.
 */
package app.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.BaseballPlayer
import app.model.Team
import coil.compose.AsyncImage
import ui.theme.AppFontFamily

/**
 * A followed team or player of My Favorites: logo or avatar, name (and the player's number and
 * position) and its follow state; selecting it follows or unfollows by id. The row whose id is
 * [loadingId] shows progress instead.
 */
@Composable
fun ListContent(item: Any, loadingId: String?, onItemClick: (Any) -> Unit) {
    // Objects of other types use their toString as id, so it can be compared with loadingId like
    // the others.
    val id = when (item) {
        is Team -> item.id
        is BaseballPlayer -> item.id
        else -> item.toString()
    }
    // Each field falls back by type: the name to toString, the image to null and the follow state
    // to false.
    val name = (item as? Team)?.name ?: (item as? BaseballPlayer)?.name ?: item.toString()
    val image = (item as? Team)?.logoUrl ?: (item as? BaseballPlayer)?.avatarUrl
    val followed = (item as? Team)?.isFollowed ?: (item as? BaseballPlayer)?.isFollowed ?: false
    // Blank parts are dropped before joining with two spaces: number 27 with a blank position
    // gives 27, and both blank give an empty string, which hides the detail line.
    val detail = (item as? BaseballPlayer)?.let { listOf(it.number, it.position).filter(String::isNotBlank).joinToString("  ") }
    // Local focus flag, set by onFocusChanged and read for the background colour.
    val focused = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(enabled = loadingId != id) { onItemClick(id) }
            .focusable()
            .background(if (focused.value) Color(0x33FFFFFF) else Color(0x14FFFFFF), RoundedCornerShape(10.dp))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        AsyncImage(
            model = image,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(40.dp).clip(CircleShape).background(Color(0x22FFFFFF)),
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, color = Color.White, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, fontFamily = AppFontFamily)
            if (!detail.isNullOrEmpty()) {
                Text(text = detail, color = Color(0x99FFFFFF), fontSize = 12.sp, fontFamily = AppFontFamily)
            }
        }
        // Compared with the same id as the click guard, so progress shows exactly on the row whose
        // clicks are disabled.
        if (loadingId == id) {
            CircularProgressIndicator(color = Color.White, modifier = Modifier.size(20.dp))
        } else {
            Text(text = if (followed) "Following" else "Follow", color = if (followed) Color.White else Color(0x99FFFFFF), fontSize = 12.sp, fontFamily = AppFontFamily)
        }
    }
}
