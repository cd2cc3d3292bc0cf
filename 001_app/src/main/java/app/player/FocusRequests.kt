@file:JvmName("FocusRequests")

package app.player

import androidx.compose.ui.focus.FocusRequester

/** Moves focus to [requester]'s node; for the Java effects, which can't see Compose's requestFocus(). */
fun requestFocusOf(requester: FocusRequester) {
    requester.requestFocus()
}
