package app.chart

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.model.ContentItem

/**
 * Mode 0: content type of a row item ("prospect" or "content").
 * Mode 1: key handler that runs [onBackClicked] on a select key press.
 */
class SimpleKeyHandler private constructor(
    private val mode: Int,
    private val categories: List<*>?,
    private val isProspect: Boolean,
    private val enabled: Boolean,
    private val onBackClicked: (() -> Unit)?
) : (Any?) -> Any {

    /**
     * Mode 0 is used as the lazy list contentType lambda, taking the item index.
     */
    constructor(categories: List<*>, isProspect: Boolean) : this(0, categories, isProspect, false, null)

    constructor(enabled: Boolean, onBackClicked: () -> Unit) : this(1, null, false, enabled, onBackClicked)

    override fun invoke(p1: Any?): Any {
        return when (mode) {
            0 -> {
                val index = (p1 as Number).toInt()
                // The cast fails early if the list holds something other than ContentItem or the
                // index is out of range.
                categories!![index] as ContentItem
                if (isProspect) "prospect" else "content"
            }
            else -> {
                val event = p1 as KeyEvent
                if (event.type == KeyEventType.KeyDown) {
                    val key = event.key
                    // Only D-pad center and Enter are select keys here; others return false.
                    if (key != Key.DirectionCenter && key != Key.Enter) {
                        false
                    } else {
                        // When disabled the select press is still consumed, with no action.
                        if (enabled) {
                            onBackClicked!!.invoke()
                        }
                        true
                    }
                } else {
                    false
                }
            }
        }
    }
}
