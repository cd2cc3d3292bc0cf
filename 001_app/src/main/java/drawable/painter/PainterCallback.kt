package drawable.painter

import android.graphics.drawable.Drawable

/** An [Drawable.Callback] that invalidates [painter] when the drawable changes. */
internal class PainterCallback(private val painter: DrawablePainter) : Drawable.Callback {
    /**
     * Bumping the observed counter forces a redraw, and refreshing the size lets layout follow
     * intrinsic size changes.
     */
    override fun invalidateDrawable(d: Drawable) {
        painter.alpha++ // dummy value update to trigger recomposition
        painter.drawableIntrinsicSize = painter.drawable.intrinsicSize
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        // Animation frames run on the main looper at the time the drawable requests.
        HandlerSource.value.postAtTime(what, time)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        HandlerSource.value.removeCallbacks(what)
    }
}
