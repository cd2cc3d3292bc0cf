/*
 * Draws one focusable, fixed-height player row with a round avatar, a title line holding the
 * player's position and an optional leaderboard badge, a name-and-number subtitle, and a small
 * round follow action at the end. Focus and key handling belong to the caller: the card forwards
 * focus changes and key events, and only reads back the resulting selected and loading flags. The
 * selected flag switches the whole palette between a light card with dark text and a transparent
 * card with light text. The isFollowed flag drives the action's icon, its description and its
 * accent color, and loading swaps that icon for a spinner.
 */
package ui.selection

import com.ralvonex.ballylive.R
import app.model.BaseballPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.ui.scaledDp
import app.ui.scaledSp
import app.theme.AppFonts

private val unselectedBackground = Color.Transparent
private val selectedBackground = Color(0xF7F1F1F1)
private val badgeBackground = Color(0xFF016DFF)
private val unselectedContent = Color(0xCFF1F1F1)
private val unselectedSubtitle = Color(0x6EF1F1F1)
private val selectedContent = Color(0xDE0D0D0D)
private val followedColor = Color(0xB2FFFF00)
private val borderColor = Color(0x36F1F1F1)
private val actionBackground = Color(0xFF0D0D0D)

@Composable
fun SelectableCard(
  modifier: Modifier = Modifier,
  player: BaseballPlayer,
  selected: Boolean,
  loading: Boolean,
  onFocusChanged: (FocusState) -> Unit,
  onKeyEvent: (KeyEvent) -> Boolean,
) {
  val titleColor = if(selected) selectedContent else unselectedContent
  val subtitleColor = if(selected) selectedContent.copy(alpha = 0.7f) else unselectedSubtitle
  // Followed players get a highlighted action icon
  val iconColor = if(player.isFollowed) followedColor else if(selected) unselectedContent else titleColor
  // Modifier order matters here. The background is painted over the full rounded area before
  // clipping, onFocusChanged sits ahead of focusable so it observes that node's focus, and padding
  // comes last so it only insets the content.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(scaledDp(84f))
      .background(color = if(selected) selectedBackground else unselectedBackground, shape = RoundedCornerShape(scaledDp(8f)))
      .clip(RoundedCornerShape(scaledDp(8f)))
      .onFocusChanged(remember(onFocusChanged) { { focusState: FocusState -> onFocusChanged(focusState) } })
      .focusable()
      .onKeyEvent(onKeyEvent)
      .padding(horizontal = scaledDp(12f))
  ) {
    Row(
      modifier = Modifier.fillMaxSize(),
      horizontalArrangement = Arrangement.spacedBy(scaledDp(12f)),
      verticalAlignment = Alignment.CenterVertically,
    ) {

      Box(modifier = Modifier.size(scaledDp(60f)).clip(CircleShape), contentAlignment = Alignment.Center) {
        // Crossfades from the placeholder once the avatar loads and falls back to the same
        // placeholder if the request fails. Crop fills the circular 60-unit box without
        // distortion.
        AsyncImage(
          model = ImageRequest.Builder(LocalContext.current).data(player.avatarUrl).crossfade(true).build(),
          contentDescription = stringResource(id = R.string.player_image),
          placeholder = painterResource(id = R.drawable.player_placeholder),
          error = painterResource(id = R.drawable.player_placeholder),
          contentScale = ContentScale.Crop,
        )
      }
      // Weight 1 gives this column all the width left between the avatar and the action circle, so
      // long text is ellipsized instead of pushing the action off the row.
      Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(scaledDp(2f))) {
        Row(horizontalArrangement = Arrangement.spacedBy(scaledDp(4f)), verticalAlignment = Alignment.CenterVertically) {
          Text(
            text = player.position,
            color = titleColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
              fontSize = scaledSp(24f),
              fontWeight = FontWeight.SemiBold,
              fontFamily = AppFonts.primary,
              letterSpacing = 0.sp,
              lineHeight = scaledSp(24f),
            ),
          )
          // This spacer is added on top of the row's 4-unit spacing, so the gap between position
          // and badge is 4 + 8 + 4 = 16 units.
          Spacer(modifier = Modifier.width(scaledDp(8f)))
          // Copying the nullable value into a local allows the smart cast, and the badge is left
          // out entirely when there is no leaderboard position.
          val count = player.leaderboardPosition
          if(count != null) {
            Row(
              modifier = Modifier
                .clip(RoundedCornerShape(scaledDp(3f)))
                .background(color = badgeBackground)
                .padding(top = scaledDp(2f), end = scaledDp(3f), bottom = scaledDp(2f))
                .defaultMinSize(minWidth = scaledDp(32f)),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Icon(
                painter = painterResource(id = R.drawable.ic_badge),
                contentDescription = null,
                modifier = Modifier.width(scaledDp(24f)).height(scaledDp(12f)),
                tint = Color.Unspecified,
              )
              Text(
                text = count.toString(),
                color = Color.White,
                fontSize = scaledSp(18f),
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.secondary,
                letterSpacing = scaledSp(0.02f),
                lineHeight = scaledSp(18f),
              )
            }
          }
        }
        Text(
          text = "${player.name} ${player.number}",
          color = subtitleColor,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = TextStyle(
            fontSize = scaledSp(21f),
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.primary,
            letterSpacing = scaledSp(0.21f),
            lineHeight = scaledSp(24f),
          ),
        )
      }
      Box(
        modifier = Modifier
          .size(scaledDp(32f))
          .background(color = actionBackground, shape = CircleShape)
          .border(width = scaledDp(1f), color = if(selected) Color.Transparent else borderColor, shape = CircleShape),
        contentAlignment = Alignment.Center,
      ) {
        // While loading, the spinner takes the icon's place at the same 16-unit size and color, so
        // the circle does not change shape.
        if(loading) {
          CircularProgressIndicator(modifier = Modifier.size(scaledDp(16f)), color = iconColor, strokeWidth = scaledDp(2f))
        } else {
          Icon(
            painter = painterResource(id = if(player.isFollowed) R.drawable.ic_check else R.drawable.ic_add),
            contentDescription = stringResource(id = if(player.isFollowed) R.string.cast_selection_tracking else R.string.cast_selection_view),
            modifier = Modifier.size(scaledDp(16f)),
            tint = iconColor,
          )
        }
      }
    }
  }
}
