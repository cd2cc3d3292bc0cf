/*
 * Key handler for a guide row that moves focus to the row's first non-placeholder program when
 * D-pad Down is held. The first press resets the handled flag and passes the event on, every
 * repeat is consumed, and the second repeat moves focus once until key up clears the flag. The
 * index refs are shared mutable boxes, read when each event arrives.
 */
package app.epg

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlin.jvm.internal.Ref

internal class KeyDpadHandler(
    private val handledState: MutableState<Boolean>,
    private val items: List<EpgProgramLayout>,
    private val targetIndex: Int,
    private val lastIndexRef: Ref.IntRef,
    private val currentIndexRef: Ref.IntRef,
    private val focusRequester: FocusRequester,
    private val focusRequesters: List<FocusRequester>,
) : (KeyEvent) -> Boolean {
    override fun invoke(wrapper: KeyEvent): Boolean {
        val event = wrapper.nativeKeyEvent
        if (wrapper.key != Key.DirectionDown) {
            return false
        }
        val type = wrapper.type
        if (type == KeyEventType.KeyDown) {
            val count = event.repeatCount
            // A repeat count of 0 marks the initial press, and returning false lets normal focus
            // traversal handle it.
            if (count == 0) {
                handledState.value = false
                return false
            }
            // Long press: move focus to the first real program in the row
            if (!handledState.value && count >= 2) {
                handledState.value = true
                val idx = items.indexOfFirst { !it.program.isPlaceholder }
                if (idx >= 0) {
                    val target =
                        if (targetIndex == lastIndexRef.element && idx == currentIndexRef.element) {
                            focusRequester
                        } else {
                            focusRequesters.getOrNull(idx)
                        }
                    target?.let { t ->
                        runCatching { t.requestFocus() }
                    }
                }
            }
            return true
        }
        if (type == KeyEventType.KeyUp) {
            handledState.value = false
        }
        return false
    }
}
