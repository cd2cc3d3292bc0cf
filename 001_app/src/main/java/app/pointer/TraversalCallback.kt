/*
 * Traversal visitors whose caseId picks the branch. Case 0 stops at the first SemanticsOwner that
 * is inBounds and sets the shared BooleanRef to false. The other branch skips the subtrees of
 * detached drag-and-drop targets. For attached targets it raises an illegal-state error when
 * selfReference is not null, and otherwise continues.
 */
package app.pointer

import feed.FeedRepository
import kotlin.jvm.internal.Ref
import ui.draganddrop.DragAndDropTarget
import ui.internal.Errors
import ui.node.TraversalAction

class TraversalCallback private constructor(
    val caseId: Int,
    val ref: Ref.BooleanRef,
) : Function1<Any?, TraversalAction> {

    constructor(ref: Ref.BooleanRef) : this(0, ref)

    /**
     * This constructor selects caseId 1, which reaches the drag-and-drop branch; only ref is
     * stored.
     */
    constructor(feed: FeedRepository, target: DragAndDropTarget, ref: Ref.BooleanRef) : this(1, ref)

    override fun invoke(param: Any?): TraversalAction {
        return when (caseId) {
            0 -> {
                if ((param as SemanticsOwner).inBounds) {
                    // ref turns false only when an in-bounds owner is reached; otherwise it keeps
                    // the caller's value.
                    ref.element = false
                    TraversalAction.CancelTraversal
                } else {
                    TraversalAction.ContinueTraversal
                }
            }
            else -> {
                val entity = param as DragAndDropTarget
                if (!entity.isAttached) {
                    TraversalAction.SkipSubtreeAndContinueTraversal
                } else {
                    if (entity.selfReference != null) {
                        Errors.illegalState(
                            "DragAndDropTarget self reference must be null at the start of a drag and drop session"
                        )
                    }
                    entity.selfReference = null
                    ref.element = ref.element
                    TraversalAction.ContinueTraversal
                }
            }
        }
    }
}
