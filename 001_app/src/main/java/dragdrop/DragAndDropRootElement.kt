/*
 * Always hands Compose the same node held by the DragAndDropNode owner, and updating that node
 * does nothing.
 */
package dragdrop

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Element that attaches the root [ModifierNode] held by [owner].
 */
internal class DragAndDropRootElement(val owner: DragAndDropNode) : ModifierNodeElement<ModifierNode>() {
    override fun create() = owner.node

    override fun update(node: ModifierNode) {}

    override fun hashCode(): Int = owner.node.hashCode()

    /**
     * Equality is identity while the hash follows the node; this stays consistent because equal
     * elements share one owner.
     */
    override fun equals(other: Any?): Boolean = other === this


    override fun InspectorInfo.inspectableProperties() {
        name = "RootDragAndDropNode"
    }
}
