/*
 * Keeps content items by id in concurrent maps, with separate maps marking which ids are starred
 * or pinned. putItem replaces any item with the same id and rewrites both flags, so storing an
 * item again with the defaults clears its earlier marks.
 */
package app.player

import app.model.ContentItem
import java.util.concurrent.ConcurrentHashMap

class FavoritesStore {
    val items = ConcurrentHashMap<String, ContentItem>()

    // Ids of items flagged as starred / pinned
    val starredIds = ConcurrentHashMap<String, Boolean>()
    val pinnedIds = ConcurrentHashMap<String, Boolean>()

    fun findItem(id: String): ContentItem? {
        return items[id]
    }

    fun putItem(item: ContentItem, starred: Boolean = false, pinned: Boolean = false) {
        items[item.id] = item
        if (starred) {
            starredIds[item.id] = true
        } else {
            starredIds.remove(item.id)
        }
        if (pinned) {
            pinnedIds[item.id] = true
        } else {
            pinnedIds.remove(item.id)
        }
    }
}
