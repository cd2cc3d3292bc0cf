/*
 * Static helpers that set View.focusable to the integer focus constants; the cast throws
 * ClassCastException for arguments that are not Views.
 */
package focus

import android.view.View

/**
 * Switches a view's focusability with the API 26 focusable constants.
 */
object FocusCompat {
    @JvmStatic
    fun enableFocusable(view: Any) {
        (view as View).focusable = View.FOCUSABLE
    }

    @JvmStatic
    fun disableFocusable(view: Any) {
        (view as View).focusable = View.NOT_FOCUSABLE
    }
}
