/*
 * Modifier element that attaches a semantics owner to a ChildSemanticsNode. create sets the owner
 * on a new node. update reassigns it on an existing node and invalidates the semantics of that
 * node's layout node.
 */
package ui.semantics

import app.core.InspectorInfo
import app.items.ItemContentType
import ui.node.ModifierNode
import ui.node.ModifierNodeElement

internal class ChildSemanticsElement(
    val semanticsOwner: ItemContentType,
) : ModifierNodeElement<ChildSemanticsNode>() {
    override fun create(): ChildSemanticsNode {
        return ChildSemanticsNode().also {
            it.semanticsOwner = semanticsOwner
        }
    }

    override fun update(node: ChildSemanticsNode) {
        val updated = node.apply {
            semanticsOwner = this@ChildSemanticsElement.semanticsOwner
        }
        ModifierNode.requireLayoutNode(updated).invalidateSemantics()
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "childSemantics"
        properties.set(semanticsOwner, "properties")
    }

    override fun hashCode(): Int = semanticsOwner.hashCode()

    override fun equals(other: Any?): Boolean {
        // Equality uses the identity of semanticsOwner, so a distinct but equal owner counts as a
        // change. hashCode stays consistent with this equality.
        return this === other || other is ChildSemanticsElement && semanticsOwner === other.semanticsOwner
    }
}
