/*
 * Supplies a lazy list with its item count, keys, content types and per-item composable content.
 * Keys are looked up first in the cached key array of intervals, offset by keysStart, and
 * otherwise come from itemsSource. The index for a key is looked up only through intervals. Each
 * item is composed inside a restartable group that wraps its content in a pinnable item.
 */
package app.ui2

import collection.IntervalList
import content.ItemContentLambda
import lambdas.ComposableLambdas
import layout.ItemProvider
import layout.PinnableItems
import recompose.RestartLambda
import app.callbacks.Composer
import app.callbacks.ComposerImpl

/**
 * Item provider that prefers keys cached in [intervals] over those of [itemsSource].
 */
class LazyListItemProvider(
    val itemsFactory: LazyItemsFactory,
    val itemsSource: ContentBuilder,
    val saveableStateHolder: RangeHolder,
    val intervals: IntervalList
) : ItemProvider {
    override val itemCount: Int get() = itemsSource.getItemsStore().size

    override fun getKey(index: Int): Any? {
        // The position maps a list index into the cached key window; with keysStart 10 and five
        // cached keys, index 12 reads keys[2], while index 9 or 15 falls outside and uses
        // itemsSource.
        val position = index - intervals.keysStart

        val cachedItem = if (position >= 0) {
            val keys = intervals.keys as Array<*>
            if (position < keys.size) keys[position] else null
        } else null
        // A null entry inside the window also falls back to itemsSource.getKey.
        return if (cachedItem != null) cachedItem else itemsSource.getKey(index)
    }

    override fun getContentType(index: Int): Any? = itemsSource.getContentType(index)

    override fun getIndex(key: Any?): Int = intervals.getIndex(key)

    override fun Item(index: Int, key: Any?, composer: Composer?, changed: Int) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(-462424778)
        // The dirty value combines the caller's changed bits with per-argument bits; when index,
        // key and this are all unchanged and changed is 0, dirty is 2 or 16 or 128 = 146.
        val dirty = (if (composerImpl.changedInt(index)) 4 else 2) or changed or
            (if (composerImpl.changedInstance(key)) 32 else 16) or
            (if (composerImpl.changed(this)) 256 else 128)
        // In that all-unchanged case, 146 and 0x93 is 146, so false is passed as the second
        // argument to shouldExecute.
        if (composerImpl.shouldExecute(dirty and 1, dirty and 0x93 != 146)) {
            // The last argument moves key's bits into the first slot and index's bits into the
            // second; for dirty 146 it is 2 or 0xc00 or 16 = 0xc12.
            PinnableItems.pinnableItem(
                key,
                index,
                itemsFactory.pinnedItems,
                ComposableLambdas.composableLambda(-824725566, ItemContentLambda(index, 2, this), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart block is given the same index, key and changed, so the scope can be run
            // again with the original arguments.
            scope.block = RestartLambda(this, index, key, changed, 1)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyListItemProvider) return false
        // Equality and hashCode depend only on itemsSource, so providers built with different
        // intervals or factories still compare equal.
        return itemsSource == other.itemsSource
    }

    override fun hashCode(): Int = itemsSource.hashCode()
}
