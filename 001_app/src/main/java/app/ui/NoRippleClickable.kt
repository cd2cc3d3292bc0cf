/*
 * Joins a key handler and a tap detector, so one onClick serves both the remote and touch.
 */
package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Click handling without the press ripple; focus stays with the caller: a tap, or CENTER / ENTER
 * released while the caller's focus target before it is focused.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    onKeyEvent { event ->
        val select = event.key == Key.DirectionCenter || event.key == Key.Enter
        // Fires on release only: pressing Enter is swallowed without a click, and releasing it
        // clicks once.
        if (select && event.type == KeyEventType.KeyUp) onClick()
        // Both select keys are consumed on down and up; every other key passes on unhandled.
        select
    }.pointerInput(onClick) { detectTapGestures { onClick() } }
