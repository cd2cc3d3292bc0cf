/*
 * Creates and updates a NestedScrollNode from a connection and a dispatcher. update moves the
 * dispatcher's binding to the node. It first unbinds the old dispatcher, then swaps in the new
 * one, and finally, if the node is attached, points the dispatcher at the node and its coroutine
 * scope. equals and hashCode compare both fields, so an element equal to the previous one needs no
 * update.
 */
package app.scroll.nested

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private class NestedScrollElement(
    private val connection: NestedScrollConnection,
    private val dispatcher: NestedScrollDispatcher
) : ModifierNodeElement<NestedScrollNode>() {
    override fun create(): NestedScrollNode {
        return NestedScrollNode(
            connection = connection,
            dispatcher = dispatcher
        )
    }

    override fun update(node: NestedScrollNode) {
        node.connection = connection
        val previous = node.dispatcher
        // Cleared only when the old dispatcher still points at this node, so a binding to another
        // node is left alone.
        if (previous.currentNode === node) {
            previous.currentNode = null
        }
        // The dispatcher does not override equals, so this compares identity.
        if (dispatcher != previous) {
            node.dispatcher = dispatcher
        }
        // Rebind the dispatcher to this node while it is attached
        if (node.isAttached) {
            // Read after the possible swap, so the binding goes to the dispatcher now held by the
            // node.
            val current = node.dispatcher
            current.currentNode = node
            // dispatchPostFling falls back to parentNode when no attached ancestor exists, so
            // clearing it leaves no fallback until it is set again.
            current.parentNode = null
            node.parentNode = null
            // The provider reads node.coroutineScope on each call, while the next line stores only
            // its current value.
            current.scopeProvider = { node.coroutineScope }
            current.coroutineScope = node.coroutineScope
        }
    }

    override fun inspectableProperties(info: InspectorInfo) {
        info.name = "nestedScroll"
        info.properties["connection"] = connection
        info.properties["dispatcher"] = dispatcher
    }

    override fun equals(other: Any?): Boolean {
        val otherElement = other as? NestedScrollElement ?: return false
        return otherElement.connection == connection && otherElement.dispatcher == dispatcher
    }

    override fun hashCode(): Int {
        var result = connection.hashCode()
        result = 31 * result + dispatcher.hashCode()
        return result
    }
}
