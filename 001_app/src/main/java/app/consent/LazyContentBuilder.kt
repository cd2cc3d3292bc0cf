/*
 * Registers content on the scope passed to invoke, with one item per element of data. The key and
 * the content type are built from that same list. first and second are handed on unchanged to each
 * item's content. For kind 0 the scope gets two entries: the data items, then one trailing item.
 * Any other kind registers the data items in a single call.
 */
package app.consent

import app.common.ItemContentType
import app.player.IndexedKey
import app.player.ItemTypeProvider
import app.player.KeySelector
import app.player.SpanSource

private class LazyContentBuilder(
    private val data: List<Any?>,
    private val first: String,
    private val second: (Any?) -> Unit,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // For kind 0 the caller must pass a scope of this type; any other object fails
                // this cast with ClassCastException.
                val gridScope = p1 as J.h_2
                val keySelector = KeySelector(4)
                // For example, a data list of 5 elements gives itemCount 5 here, and kind 0 then
                // adds a second entry with count 1 below.
                val itemCount = data.size
                val key = IndexedKey(1, keySelector, data)
                val contentType = ItemTypeProvider(data, 1)
                val content = GridItemContent(data, data, first, second)
                val composableContent = f0.c_2(-1942245546, content, true)
                val interval = J.f_2(key, J.h_2.e, contentType, composableContent)
                val intervals = gridScope.c
                intervals.a(itemCount, interval)
                // A single trailing item with its own span.
                val spanSource = SpanSource(10)
                val span = SpanAdapter(spanSource, 7)
                val trailingContentType = ItemContentType(11)
                val trailingContent = J.g_2()
                val composableTrailing = f0.c_2(-291643851, trailingContent, true)
                // Unlike the data entry, the trailing entry passes a fixed count of 1 and a null
                // key, with its own span and content type.
                intervals.a(1, J.f_2(null, span, trailingContentType, composableTrailing))
                gridScope.d = true
            }
            else -> {
                // Every kind other than 0 takes this branch and must pass a scope of this type.
                val listScope = p1 as I.j_2
                val keySelector = KeySelector(3)
                val itemCount = data.size
                val key = IndexedKey(2, keySelector, data)
                val contentType = ItemTypeProvider(data, 2)
                val content = ListItemContent(data, first, second)
                listScope.r(itemCount, key, contentType, f0.c_2(2039820996, content, true))
            }
        }
    }
}
