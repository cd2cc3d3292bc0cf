/*
 * The file-level JvmName lets Java call the helper as FocusRequests.requestFocusOn.
 */
@file:JvmName("FocusRequests")

package app.ui3

import androidx.compose.ui.focus.FocusRequester

/** Requests focus on [requester], for Java callers: Compose's requestFocus() has no Java-legal name. */
fun requestFocusOn(requester: FocusRequester) {
    requester.requestFocus()
}
