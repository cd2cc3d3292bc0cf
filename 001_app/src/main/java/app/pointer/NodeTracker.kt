/*
 * Keeps a tree of PlayerEventHandler entries below rootNode that records which modifier nodes each
 * pointer id hit, and dispatches events through that tree. registerNodes merges a hit path into
 * the tree, reusing existing entries only while the path keeps matching them. dispatchEvent runs a
 * main pass and a final pass over the root's children. While dispatching is true, removeNode and
 * flushDeferred only record their work in the pending flags and list, and dispatchEvent carries
 * that work out after both passes.
 */
package app.pointer

import collection.LongObjectMap
import collection.LongSparseMap
import collection.ObjectArrayList
import input.FeatureToggle
import ui.Modifier
import ui.layout.LayoutCoordinates

class NodeTracker(
    val owner: LayoutCoordinates
) {
    val rootNode: PlayerEventListener = PlayerEventListener()

    /**
     * Scratch lists of handlers per pointer id; they are filled and cleared within a single
     * registerNodes call.
     */
    val nodeMap = LongObjectMap<ObjectArrayList<PlayerEventHandler>>(10)

    var dispatching = false
    var pendingDispatch = false
    var pendingInvalidate = false
    var pendingDetach = false
    val pendingDetachNodes = ObjectArrayList<Modifier.Node>()

    /**
     * Once a node misses among the current children, every later node gets a new handler. For an
     * existing path A then B and a new path A, C, B, A is reused while C and a new B are added
     * under it.
     */
    fun registerNodes(time: Long, nodes: List<Modifier.Node>, clear: Boolean) {
        var current = rootNode
        var currentLayerMatched = true

        nodes.forEach { node ->
            if (!node.isAttached) {
                return@forEach
            }

            node.detachedListener = { removeNode(node) }

            val replacementLayer = current.children.firstOrNull { it.node == node }
            if (currentLayerMatched && replacementLayer != null) {
                replacementLayer.retained = true
                replacementLayer.pointerIds.add(time)

                if (clear) {
                    val catcherList = nodeMap.get(time) ?: run {
                        ObjectArrayList<PlayerEventHandler>()
                            .also { nodeMap.set(time, it) }
                    }
                    catcherList.add(replacementLayer)
                }

                current = replacementLayer
            } else {
                val replacementLayer = PlayerEventHandler(node)
                replacementLayer.pointerIds.add(time)
                currentLayerMatched = false

                if (clear) {
                    val catcherList = nodeMap.get(time) ?: run {
                        ObjectArrayList<PlayerEventHandler>()
                            .also { nodeMap.set(time, it) }
                    }
                    catcherList.add(replacementLayer)
                }

                // The new handler is appended to the current children and becomes the parent for
                // the next node.
                current = replacementLayer.also(current.children::add)
            }
        }

        if (clear) {
            // Pruning runs only when clear is set, using each pointer id's collected handlers.
            nodeMap.forEach { id, hits ->
                rootNode.children.forEach { child ->
                    child.pruneHits(id, hits)
                }
            }
        }

        nodeMap.clear()
    }

    fun dispatchEvent(event: FeatureToggle, trackInitial: Boolean): Boolean {
        if (!rootNode.buildCache(event.changes as LongSparseMap, owner, event, trackInitial)) return false

        var skipPointerUpdate = false

        dispatching = true

        // The dispatch call comes before || so every child is dispatched even after an earlier one
        // returned true.
        rootNode.children.forEach { layer ->
            skipPointerUpdate = layer.dispatchMain(event, trackInitial) ||
                    skipPointerUpdate
        }

        rootNode.children.forEach { layer ->
            skipPointerUpdate = layer.dispatchFinal(event) ||
                    skipPointerUpdate
        }

        rootNode.cleanUp(event)

        val dispatchedToANode = skipPointerUpdate
        dispatching = false

        // Deferred work runs in a fixed order: queued detaches first, then a deferred flush, then
        // an invalidation.
        if (pendingDetach) {
            pendingDetach = false
            pendingDetachNodes.forEach(::removeNode)
            pendingDetachNodes.clear()
        }

        if (pendingDispatch) {
            pendingDispatch = false
            flushDeferred()
        }

        if (pendingInvalidate) {
            pendingInvalidate = false
            rootNode.children.clear()
        }

        return dispatchedToANode
    }

    fun flushDeferred() {
        if (dispatching) {
            pendingDispatch = true
            return
        }

        rootNode.children.forEach(PlayerEventHandler::dispatchCancel)

        if (pendingInvalidate) {
            pendingInvalidate = true
            return
        }

        rootNode.children.clear()
    }

    /**
     * Depth-first removal using the root's reusable traversalStack; a matching handler is removed
     * and cancelled, and its subtree is not visited.
     */
    fun removeNode(node: Modifier.Node) {
        if (dispatching) {
            pendingDetach = true
            pendingDetachNodes.add(node)
            return
        }

        val stack = rootNode.traversalStack
        stack.clear()
        stack.add(rootNode)

        while (stack.isNotEmpty()) {
            val listener = stack.removeAt(stack.size - 1)
            var index = 0
            while (index < listener.children.size) {
                val catcher = listener.children.content[index] as PlayerEventHandler
                if (catcher.node == node) {
                    listener.children.remove(catcher)
                    catcher.dispatchCancel()
                    // The index is not advanced because the removal shifts the next child into
                    // this slot.
                    continue
                }
                stack.add(catcher)
                index++
            }
        }
    }
}
