/*
 * Two focusable building blocks of the follow panel: a team chip and a follow-all button. Both
 * hand focus changes and key events back to the caller through onFocusChanged and onKeyEvent. They
 * render only from flags the caller supplies, so neither holds state of its own. Their sizes scale
 * with the screen width.
 */
package app.ui.follow.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.model.FollowTeam
import app.ui.follow.FollowTextColor
import app.ui.scaledDp
import app.ui.scaledSp
import ui.theme.AppFontFamily

/**
 * One team of the follow panel's team row: its name, lit while [isFocused], marked while
 * [isSelected], and a spinner while its follow is sent ([isActive]).
 */
@Composable
fun TeamChip(
    modifier: Modifier,
    team: FollowTeam,
    isFocused: Boolean,
    isSelected: Boolean,
    isActive: Boolean,
    onFocusChanged: (FocusState) -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
) {
    // onFocusChanged sits before focusable, so it reports this chip's own focus; key events go to
    // the caller, and a true return consumes them.
    Box(
        modifier = modifier
            .height(scaledDp(44f))
            .background(
                when {
                    // Focus outranks selection: a focused, selected chip is lit, a selected chip
                    // without focus is only marked, and any other chip is transparent.
                    isFocused -> Color(0xF8F1F1F1)
                    isSelected -> Color(0x33F1F1F1)
                    else -> Color.Transparent
                },
                RoundedCornerShape(scaledDp(6f)),
            )
            .onFocusChanged(onFocusChanged)
            .focusable()
            .onKeyEvent(onKeyEvent),
        contentAlignment = Alignment.Center,
    ) {
        // While the chip is active, the spinner replaces the name entirely, and the fixed 44-unit
        // height keeps the chip the same size.
        if (isActive) {
            CircularProgressIndicator(modifier = Modifier.size(scaledDp(20f)), color = FollowTextColor)
        } else {
            Text(
                text = team.name,
                modifier = Modifier.padding(horizontal = scaledDp(8f)),
                color = if (isFocused) Color.Black else FollowTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(fontSize = scaledSp(18f), fontWeight = FontWeight.W700, fontFamily = AppFontFamily),
            )
        }
    }
}

/**
 * The follow panel's button that follows every entry of the selected team, or unfollows them
 * when [allFollowed]; lit while [isFocused], a spinner while the change is sent ([isUpdating]).
 */
@Composable
fun FollowAllButton(
    modifier: Modifier,
    isFocused: Boolean,
    allFollowed: Boolean,
    isUpdating: Boolean,
    onFocusChanged: (FocusState) -> Unit,
    onKeyEvent: (KeyEvent) -> Boolean,
) {
    // Padding comes last, so the background covers the padded area and the label is inset within
    // it.
    Box(
        modifier = modifier
            .height(scaledDp(44f))
            .background(Color(if (isFocused) 0xF8F1F1F1 else 0x99F1F1F1), RoundedCornerShape(scaledDp(8f)))
            .onFocusChanged(onFocusChanged)
            .focusable()
            .onKeyEvent(onKeyEvent)
            .padding(horizontal = scaledDp(16f)),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner and the label never show together; while isUpdating is true, the button
        // shows no text.
        if (isUpdating) {
            CircularProgressIndicator(modifier = Modifier.size(scaledDp(20f)), color = Color.Black)
        } else {
            Text(
                text = if (allFollowed) "Unfollow All" else "Follow All",
                color = Color.Black,
                style = TextStyle(fontSize = scaledSp(18f), fontWeight = FontWeight.W800, fontFamily = AppFontFamily),
            )
        }
    }
}
