/*
 * Adapts showControlsTemporarily to a no-argument callback by capturing its arguments at
 * construction. The visible flag is a fixed copy, while the three states are shared with whoever
 * created them.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ShowControlsTemporarilyRef constructor(private val visible: Boolean, private val scope: CoroutineScope, private val showControls: MutableState<Boolean>, private val progressVisible: MutableState<*>, private val interactionState: MutableState<*>) : Function0<Unit> {
    override fun invoke() {
        showControlsTemporarily(
            visible = visible,
            scope = scope,
            showControls = showControls,
            progressVisible = progressVisible,
            interactionState = interactionState
        )
    }

}
