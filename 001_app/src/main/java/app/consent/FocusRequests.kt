package app.consent

import androidx.compose.ui.focus.FocusRequester

/** Focus request callable from Java: the library's default-argument form has no Java-legal name. */
object FocusRequests {
    @JvmStatic
    fun request(requester: FocusRequester) {
        requester.requestFocus()
    }
}
