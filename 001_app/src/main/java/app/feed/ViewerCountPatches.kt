package app.feed

import app.model.ContentItem
import app.model.HomeSection
import app.viewercount.ViewerCountUpdate

/**
 * Applies a batch of viewer-count updates to the feed's sections: an item whose viewer-count
 * entity id (else the numeric suffix after the last '_' of its id) has an update takes that
 * count. Sections and items without a change stay the same instances.
 */
fun applyViewerCountPatches(sections: List<HomeSection>, patches: List<ViewerCountUpdate>): List<HomeSection> {
    // A later update for the same id wins, as the socket's merged state does.
    val counts = patches.associateBy { it.id }
    return sections.map { section ->
        var changed = false
        val items = section.items.map { item ->
            val patched = patchItem(item, counts)
            if (patched !== item) changed = true
            patched
        }
        if (changed) section.copy(items = items) else section
    }
}

private fun patchItem(item: ContentItem, counts: Map<Int, ViewerCountUpdate>): ContentItem {
    val entityId = item.viewerCountEntityId ?: item.id.substringAfterLast('_', item.id).toIntOrNull() ?: return item
    val count = counts[entityId]?.viewerCount ?: return item
    return if (item.watchingCount != count) item.copy(watchingCount = count) else item
}
