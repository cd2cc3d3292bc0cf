package app.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.home.ContinueWatchingSection
import app.home.ShowAfterDelay
import app.menu.R

/**
 * The "CONTINUE WATCHING" pill over the hub ([ContinueWatchingSection]); it fades in shortly after
 * the hub shows and plays the current item. The page hands the neighbours down (the content
 * below), left, right (the top action) and up. Called with the composer, as the hub's hand-driven
 * content calls it.
 */
fun DetailHeader(
    modifier: Modifier?,
    focusRequester: FocusRequester?,
    downFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    upFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val pill = @Composable {
        val shown = remember { mutableStateOf(false) }
        val focused = remember { mutableStateOf<Any?>(false) }
        LaunchedEffect(Unit) { ShowAfterDelay(shown)(this) }
        // Until the pill shows, its requester stands on an empty box, so a move to it leaves the focus where it is.
        if (!shown.value && focusRequester != null) Box(Modifier.focusRequester(focusRequester))
        AnimatedVisibility(visible = shown.value, modifier = modifier ?: Modifier, enter = fadeIn()) {
            ContinueWatchingSection(
                if (focused.value == true) Color.White.value.toLong() else Color(0xE60D0D0D).value.toLong(),
                RoundedCornerShape(50),
                focusRequester,
                upFocus,
                downFocus,
                leftFocus,
                rightFocus,
                onClick,
                focused,
                R.drawable.continue_watching,
                if (focused.value == true) Color.Black.value.toLong() else Color.White.value.toLong(),
            ).invoke(this, currentComposer, 0)
        }
    }
    @Suppress("UNCHECKED_CAST")
    (pill as (Composer, Int) -> Unit).invoke(composer, changed)
}
