/*
 * Draws a fixed-height, rounded, focusable button whose label reads as tracking or view depending
 * on the lite flag. Focus and key events go straight to the caller's callbacks. The caller decides
 * the selected state, which switches between a light fill with dark content and a dark translucent
 * fill with light content. While loading is set, a small spinner in the content color appears
 * before the label.
 */
package ui.selection

import com.ralvonex.ballylive.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.scaledDp
import app.ui.scaledSp
import app.theme.AppFonts

private val activeContent = Color(0xDE0D0D0D)
private val inactiveBackground = Color(0x9E0D0D0D)
private val inactiveBorder = Color(0x14F1F1F1)
private val activeBackground = Color(0xF7F1F1F1)
private val activeBorder = Color(0x00F1F1F1)
private val inactiveContent = Color(0xDEF1F1F1)

/**
 * The modifier has no default, so every caller must supply one. Width comes from that modifier or
 * from the label plus the 16-unit horizontal padding.
 */
@Composable
fun ToggleButton(
  modifier: Modifier,
  selected: Boolean,
  lite: Boolean,
  loading: Boolean,
  onFocusChanged: (FocusState) -> Unit,
  onKeyEvent: (KeyEvent) -> Boolean,
) {
  Box(
    modifier = modifier
      .height(scaledDp(36f))
      .background(color = if(selected) activeBackground else inactiveBackground, shape = RoundedCornerShape(scaledDp(8f)))
      .border(width = scaledDp(2f), color = if(selected) activeBorder else inactiveBorder , shape = RoundedCornerShape(scaledDp(8f)))
      .clip(RoundedCornerShape(scaledDp(8f)))
      .onFocusChanged { onFocusChanged(it) }
      .focusable()
      .onKeyEvent(onKeyEvent)
      .padding(horizontal = scaledDp(16f), vertical = scaledDp(8f)),
    contentAlignment = Alignment.Center,
  ) {
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
      // The spinner and its 8-unit spacer come before the label. The centered row therefore keeps
      // the spinner and label together as one centered group, which shifts the label to the right
      // while loading.
      if(loading) {
        CircularProgressIndicator(modifier = Modifier.size(scaledDp(20f)), color = if(selected) activeContent else inactiveContent, strokeWidth = scaledDp(2f))
        Spacer(modifier = Modifier.width(scaledDp(8f)))
      }
      Text(
        text = stringResource(id = if(lite) R.string.cast_selection_view else R.string.cast_selection_tracking),
        color = if(selected) activeContent else inactiveContent,
        style = TextStyle(
          fontSize = scaledSp(18f),
          fontWeight = FontWeight.SemiBold,
          fontFamily = AppFonts.primary,
          letterSpacing = scaledSp(0.36f),
          lineHeight = scaledSp(18f),
        ),
      )
    }
  }
}
