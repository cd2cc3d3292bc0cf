/*
 * Runs as a no-argument callback whose work depends on kind. With kind 0 it returns Unit at once
 * when the view has no last event, and for action code 9 or 7 stamps the current uptime and posts
 * the view's runnable; any other kind returns MotionView.provideValue(view).
 */
package app.core

import android.os.SystemClock
import kotlin.jvm.internal.Lambda

class MotionPoster(
    @JvmField val view: MotionView,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) {
            val motionEvent = view.lastEvent ?: return Unit
            if (motionEvent.actionMasked == 9 || motionEvent.actionMasked == 7) {
                view.lastEventTime = SystemClock.uptimeMillis()
                view.post(view.postRunnable)
            }
            return Unit
        } else {
            return MotionView.provideValue(view)
        }
    }
}
