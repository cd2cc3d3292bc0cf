/*
 * Modifier element that passes its onDraw DrawScope lambda to a DrawBehindNode, both when the node
 * is created and on every update, and lists it to the inspector under the name drawBehind.
 */
package app.draw

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal class DrawBehindElement(
    val onDraw: DrawScope.() -> Unit,
) : ModifierNodeElement<DrawBehindNode>() {
    override fun create(): DrawBehindNode = DrawBehindNode().also {
        it.onDraw = onDraw
    }

    override fun update(node: DrawBehindNode) {
        node.onDraw = onDraw
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "drawBehind"
        properties["onDraw"] = onDraw
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawBehindElement) return false
        // Lambdas are compared by reference, so an element holding the same lambda instance counts
        // as equal and Compose can skip update.
        return onDraw === other.onDraw
    }

    override fun hashCode(): Int = onDraw.hashCode()
}
