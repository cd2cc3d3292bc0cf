/*
 * A frame layout that, while interception is on, swallows every Back key event and runs the
 * current back handler once per press; both states are read at dispatch time, so changes take
 * effect without recreating the view.
 */
package app.live.host

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState

class BackKeyFrameLayout(
    context: Context,
    private val interceptBack: MutableState<Boolean>,
    private val onBackPressed: MutableState<() -> Unit>,
) : FrameLayout(context) {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (interceptBack.value && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                onBackPressed.value.invoke()
            }
            // The matching ACTION_UP is consumed too, so no child or parent sees half of an
            // intercepted press.
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
