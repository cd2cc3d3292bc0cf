/*
 * Supplies the lazy list content for a row: one entry per item, keyed by the item's id and typed
 * through the content-type mode of SimpleKeyHandler. All row state, callbacks and focus requesters
 * go into one LazyRowItemContent, which is used as the composable content for every index.
 */
package app.chart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.model.ContentItem
import app.callbacks.ContentSource

class LazyRowContent(
    private val items: List<ContentItem>,
    private val isProspect: Boolean,
    private val groupItems: List<ContentItem>,
    private val hasPlaceholder: Boolean,
    private val centeredIndex: MutableIntState,
    private val requestRowFocus: FocusRequester,
    private val pendingKeyIndex: Int,
    private val requestLeftCarouselFocus: FocusRequester,
    private val requestRightCarouselFocus: FocusRequester?,
    private val requestTopScrollFocus: FocusRequester?,
    private val onItemSelected: (Int) -> Unit,
    private val onItemSelectedSource: ContentSource,
    private val instanceKey: String?,
    private val shouldRestorePosition: Boolean,
    private val onScrollIdle: ((Int, Int) -> Unit)?,
    private val onDpadLeft: ((Int) -> Unit)?,
    private val onDpadRight: ((Int) -> Unit)?
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Ids act as the lazy list keys, so they need to be unique within items, because Compose
        // rejects duplicate keys in one lazy list.
        val itemKey: (ContentItem) -> Any = { item -> item.id }
        val itemContent = LazyRowItemContent(
            items,
            groupItems,
            hasPlaceholder,
            centeredIndex,
            requestRowFocus,
            pendingKeyIndex,
            requestLeftCarouselFocus,
            items,
            requestRightCarouselFocus,
            requestTopScrollFocus,
            onItemSelected,
            isProspect,
            onItemSelectedSource,
            instanceKey,
            shouldRestorePosition,
            onScrollIdle,
            onDpadLeft,
            onDpadRight
        )
        scope.items(
            count = items.size,
            key = { index -> itemKey(items[index]) },
            contentType = SimpleKeyHandler(items, isProspect),
            itemContent = composableLambdaInstance(2039820996, true, itemContent)
                as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
