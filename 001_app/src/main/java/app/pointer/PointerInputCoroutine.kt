package app.pointer

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that runs the node's pointer input handler with the node as its scope. */
class PointerInputCoroutine(
    val pointerNode: PointerInputNode,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val node = pointerNode
        val handler: PointerInputEventHandler = node.pointerInputEventHandler
        // The node is the receiver inside the handler, so the handler runs with the node as its
        // pointer input scope.
        with(handler) { node.invoke() }
    }
}
