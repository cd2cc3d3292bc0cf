/*
 * Creates a RootModifierNode for the given view and names it rootModifier for inspection; update
 * changes nothing, equality holds only for the same instance, and the hash follows the view.
 */
package app.core

import app.node.NodeElement

class RootModifierElement(@JvmField val view: MotionView) : NodeElement<RootModifierNode>() {

    override fun inspectableProperties(info: InspectionInfo) {
        info.name = "rootModifier"
    }

    override fun create(): RootModifierNode = RootModifierNode(view)

    override fun update(node: RootModifierNode) {
    }

    override fun equals(other: Any?): Boolean = (other === this)

    override fun hashCode(): Int = view.hashCode()
}
