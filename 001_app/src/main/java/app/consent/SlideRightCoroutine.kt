package app.consent

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy

/** Scrolls forward by 150 px with a default spring. */
suspend fun ScrollableState.slideRight() {
        val peakX = 150f
        // Positive delta scrolls toward the end of the content.
        animateScrollBy(peakX, spring())
}
