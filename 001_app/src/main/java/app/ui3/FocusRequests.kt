@file:JvmName("FocusRequests")

package app.ui3

import androidx.compose.ui.focus.FocusRequester

/** Requests focus on [requester]; the Java coroutine bodies of this package call it. */
fun requestFocusOn(requester: FocusRequester) {
    requester.requestFocus()
}
