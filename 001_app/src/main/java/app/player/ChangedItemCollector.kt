/*
 * Reads itemState once per invocation and compares ids only, so a different object with the same
 * id never triggers onChange, and a null state value is ignored.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.model.ContentItem
import kotlinx.coroutines.CoroutineScope

/** Calls [onChange] when the item in [itemState] differs from [item]. */
class ChangedItemCollector(
    val item: ContentItem?,
    val onChange: (ContentItem) -> Unit,
    val itemState: MutableState<ContentItem?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = itemState.value
        if (value != null) {
            // A null item has a null id, so any non-null value fires.
            if (value.id != item?.id) {
                onChange(value)
            }
        }
    }
}
