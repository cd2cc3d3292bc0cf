/*
 * Serves as a (Context) -> View factory that builds the back-intercepting container over the full
 * parent and publishes the new view into viewState for other code to use.
 */
package app.live.host

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState

@Suppress("SameParameterValue")
class FocusableViewFactory(
    private val backInterceptEnabled: MutableState<Boolean>,
    private val onBackPressed: MutableState<() -> Unit>,
    private val visible: Boolean,
    private val viewState: MutableState<View?>,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return BackKeyFrameLayout(context, backInterceptEnabled, onBackPressed).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Focusable in touch mode as well, so the view can take focus and receive the key
            // events that BackKeyFrameLayout filters.
            isFocusable = true
            isFocusableInTouchMode = true
            // INVISIBLE rather than GONE keeps the view laid out at full size while hidden.
            visibility = if (visible) View.VISIBLE else View.INVISIBLE
            viewState.value = this
        }
    }
}
