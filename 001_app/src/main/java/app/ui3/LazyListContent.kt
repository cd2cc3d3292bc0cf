/*
 * Adds one lazy-list item per section, with each item's key built by IndexedKey and its content
 * type by IndexedContentType over the sections list. Each item is composed through
 * SectionItemContent. Every field, including the scroll state, focus states, requesters, scope and
 * callbacks, is handed unchanged to SectionItemContent, so all rows share them.
 */
package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.common.IndexedContentType
import app.common.IndexedKey
import app.model.HomeSection
import kotlinx.coroutines.CoroutineScope

class LazyListContent(
    val onSectionFocused: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val onItemFocused: Function2<*, *, *>,
    val onItemSelected: Function4<*, *, *, *, *>,
    val listState: LazyListState,
    val focusedIndex: MutableIntState,
    val containerFocused: MutableState<Boolean>,
    val scope: CoroutineScope,
    val title: String,
    val sections: List<HomeSection>,
    val rowKeys: List<*>,
    val rowFocus: List<*>,
    val rowStates: List<*>,
    val focusRequester: FocusRequester,
    val fallbackFocusRequester: FocusRequester,
    val focusPosition: Pair<Int, Int>,
    val isTv: Boolean,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val keyOf = dd.u_2(15)
        // The count is sections.size, so the index each item receives lines up with an index into
        // sections; an empty list adds no items.
        val count = sections.size
        val key = IndexedKey(16, keyOf, sections)
        val contentType = IndexedContentType(sections, 5)
        val itemContent = SectionItemContent(
            sections,
            sections,
            rowKeys,
            rowFocus,
            rowStates,
            focusPosition,
            focusRequester,
            title,
            isTv,
            fallbackFocusRequester,
            onItemSelected,
            onItemFocused,
            onSectionFocused,
            scope,
            listState,
            onItemClick,
            containerFocused,
            focusedIndex
        )
        // itemContent is wrapped as a composable lambda and cast to the item content type that
        // items expects; a new SectionItemContent is built on every invoke.
        @Suppress("UNCHECKED_CAST")
        lazyListScope.items(
            count,
            key,
            contentType,
            composableLambdaInstance(2039820996, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
