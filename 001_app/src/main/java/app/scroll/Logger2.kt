/*
 * Scrolls the controller's ScrollState by a signed pixel delta; negative values scroll back, and
 * the state stops at its bounds.
 */
package app.scroll

import androidx.compose.foundation.gestures.scrollBy
import app.ui.ScrollController

/** Relative scrolling of the guide's grid. */
internal object Logger2 {
    suspend fun scrollBy(controller: ScrollController, deltaPx: Int) {
        controller.state.scrollBy(deltaPx.toFloat())
    }
}
