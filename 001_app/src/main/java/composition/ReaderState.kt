/*
 * A static entry point, usable from Java through @JvmStatic, that reads a CompositionLocal's
 * current value at a modifier node.
 */
package composition

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/**
 * Reads composition locals at a modifier node's position.
 */
object ReaderState {
    @JvmStatic
    fun <T> read(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)
}
