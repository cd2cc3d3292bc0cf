package app.consent

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy

/** Scrolls back by 150 px with a default spring. */
suspend fun ScrollableState.slideLeft() {
        val peakX = -150f
        // Negative delta scrolls back toward the start.
        animateScrollBy(peakX, spring())
}
