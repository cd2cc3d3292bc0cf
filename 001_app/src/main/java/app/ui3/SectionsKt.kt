/*
 * Composables for a TV home screen: an error row with a retry button, and a vertical list of
 * section rows that restores and moves D-pad focus. showSections keeps per-section row scroll
 * states, focused-item indices and focus requesters, all rebuilt when the section titles change.
 * It works out which section and item should get focus first from focusState, then runs effects
 * that scroll and request focus when the visibility, section index, expansion or focused row
 * change. Moving to another section launches scrollToFocusedItem, which scrolls the column and the
 * row and then requests focus over several frames.
 */
package app.ui3

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.model.ContentItem
import app.model.HomeSection
import app.feed.FocusState
import kotlinx.coroutines.launch


/**
 * Shows an error message with a retry action.
 */
@Composable
fun showErrorMessage(message: String, onRetry: () -> Unit, modifier: Modifier) {
    // The 16dp padding sits outside the rounded clip and the 12dp padding inside it, so the
    // caller's modifier spaces the whole row.
    Row(
        modifier = modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(10.dp))
            .padding(12.dp),
    ) {
        Text(text = message, modifier = Modifier.padding(end = 12.dp), color = Color.White)
        // The button gets a bare Modifier, so the caller's modifier applies only to the
        // surrounding Row.
        Button(onClick = onRetry, modifier = Modifier) { Text("Retry") }
    }
}

/**
 * Renders the sections in a vertical list and restores focus to the item described by [focusState].
 */
@Composable
fun showSections(
    sections: List<HomeSection>,
    focusState: FocusState,
    hasFocus: Boolean,
    sectionTitle: String,
    onItemFocused: (sectionIndex: Int, itemIndex: Int, item: ContentItem) -> Unit,
    onItemClick: (section: HomeSection, item: ContentItem) -> Unit,
    onItemDetails: (ContentItem) -> Unit,
    onSectionDetails: (sectionIndex: Int) -> Unit,
    firstContentItemRequester: FocusRequester,
    sectionIndex: Int,
    sectionCount: Int,
    menuFocusRequester: FocusRequester,
    isExpanded: Boolean,
    isVisible: Boolean,
) {
    // Titles act as the key: any change to the list of titles, including its length, rebuilds the
    // three remembered lists below and resets their scroll positions and focused indices.
    val sectionKeys = sections.map { it.title }
    val listState = rememberLazyListState()
    // Each list has one entry per section as counted when the key last changed, so callers read
    // them with getOrNull.
    val rowStates = remember(sectionKeys) { List(sections.size) { LazyListState(0, 0) } }
    val focusedItemIndices = remember(sectionKeys) { List(sections.size) { mutableIntStateOf(0) } }
    val requesters = remember(sectionKeys) {
        // The inner lists are mutable so the loop below can grow them in place without a new key.
        sections.map { section -> MutableList(section.items.size) { FocusRequester() } }
    }
    // Sections may gain items after their requesters were created
    sections.forEachIndexed { index, section ->
        val sectionRequesters = requesters.getOrNull(index)
        if (sectionRequesters != null) {
            // This runs on every recomposition and only appends, so a section that later loses
            // items keeps its extra requesters.
            while (sectionRequesters.size < section.items.size) {
                sectionRequesters.add(FocusRequester())
            }
        }
    }
    val focusedRowIndex = remember { mutableIntStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    val isRowFocused = remember { mutableStateOf(false) }
    // The value starts at -1 so that the first nonzero sectionIndex is always handled once.
    val lastHandledSectionIndex = remember { mutableIntStateOf(-1) }
    val wasExpanded = remember { mutableStateOf(false) }
    // Example: sectionIndex 3 with sectionCount 3 gives true. sectionIndex 0 gives false whatever
    // the count is.
    val resetFocus = sectionIndex != 0 && sectionIndex == sectionCount

    // Section and item indices that should receive focus first
    val initialFocus = remember(sections, focusState, resetFocus) {
        if (sections.isEmpty()) {
            0 to 0
        } else if (resetFocus) {
            // Example: if the first section is empty and the second has items, the result is 1 to
            // 0.
            val firstFilled = sections.indexOfFirst { it.items.isNotEmpty() }.takeIf { it >= 0 }
            (firstFilled ?: 0) to 0
        } else {
            val sectionId = focusState.sectionId
            // A saved position counts only if both the section title and the item id are still
            // found. The first section with a matching title wins.
            val restored = sectionId?.let { key ->
                val restoredSection = sections.indexOfFirst { it.title == key }
                if (restoredSection >= 0) {
                    val restoredItem = sections[restoredSection].items.indexOfFirst { it.id == focusState.itemId }
                    if (restoredItem >= 0) restoredSection to restoredItem else null
                } else {
                    null
                }
            }
            restored ?: run {
                val firstFilled = sections.indexOfFirst { it.items.isNotEmpty() }.takeIf { it >= 0 } ?: 0
                val items = sections.getOrNull(firstFilled)?.items ?: emptyList()
                // The saved item index is clamped to the fallback section's items. Example:
                // itemIndex 7 with 4 items gives 3, and an empty section gives 0.
                val itemIndex = if (items.isEmpty()) 0 else focusState.itemIndex.coerceIn(0, items.lastIndex)
                firstFilled to itemIndex
            }
        }
    }

    // Hiding the content sends focus back to the menu.
    LaunchedEffect(isVisible) {
        if (!isVisible) {
            menuFocusRequester.requestFocus()
        }
    }

    LaunchedEffect(sectionIndex, sections.size) {
        // The lastHandledSectionIndex check stops the same section index from scrolling and
        // grabbing focus again when only sections.size changes.
        if (sectionIndex != 0 && sectionIndex != lastHandledSectionIndex.intValue && sections.isNotEmpty()) {
            lastHandledSectionIndex.intValue = sectionIndex
            listState.scrollToItem(initialFocus.first)
            rowStates.getOrNull(initialFocus.first)?.scrollToItem(initialFocus.second)
            // This requester is attached only to the row at initialFocus.first, so focus lands on
            // that row's initial item.
            firstContentItemRequester.requestFocus()
        }
    }

    LaunchedEffect(isExpanded, sections.size) {
        if (isExpanded) {
            menuFocusRequester.requestFocus()
        } else if (wasExpanded.value && sections.isNotEmpty()) {
            listState.scrollToItem(initialFocus.first)
            rowStates.getOrNull(initialFocus.first)?.scrollToItem(initialFocus.second)
            firstContentItemRequester.requestFocus()
        }
        // This is recorded after the branch, so the next run compares against the previous
        // expansion state.
        wasExpanded.value = isExpanded
    }

    LaunchedEffect(focusedRowIndex.intValue) {
        if (sections.isNotEmpty()) {
            // The index is clamped so that a stale index left over from a longer list cannot
            // scroll past the last section.
            listState.animateScrollToItem(focusedRowIndex.intValue.coerceIn(0, sections.lastIndex))
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 36.dp, top = 26.dp, end = 24.dp, bottom = 0.dp)
            .focusGroup(),
    ) {
        LazyColumn(state = listState) {
            itemsIndexed(sections) { index, section ->
                SectionRow(
                    section = section,
                    title = sectionTitle,
                    hasFocus = hasFocus,
                    rowState = rowStates.getOrNull(index),
                    focusedItemIndex = focusedItemIndices.getOrNull(index),
                    itemRequesters = requesters.getOrNull(index).orEmpty(),
                    firstItemRequester = if (index == initialFocus.first) firstContentItemRequester else null,
                    initialItemIndex = if (index == initialFocus.first) initialFocus.second else -1,
                    menuFocusRequester = menuFocusRequester,
                    isRowFocused = isRowFocused,
                    onRowFocused = { focusedRowIndex.intValue = index },
                    onMoveToSection = { target ->
                        coroutineScope.launch {
                            // The scroll runs in the composable's coroutine scope, because it
                            // suspends across frames and animations.
                            scrollToFocusedItem(sections, requesters, focusedItemIndices, listState, rowStates, target)
                        }
                    },
                    onItemFocused = { itemIndex, item -> onItemFocused(index, itemIndex, item) },
                    onItemClick = { item -> onItemClick(section, item) },
                    onItemDetails = onItemDetails,
                    onSectionDetails = { onSectionDetails(index) },
                )
            }
        }
    }
}

/**
 * Scrolls to the section at [sectionIndex], brings its focused item into view and moves focus to it.
 */
suspend fun scrollToFocusedItem(
    sections: List<HomeSection>,
    sectionRequesters: List<List<FocusRequester>>,
    focusedItemIndices: List<MutableIntState>,
    scrollState: LazyListState,
    rowStates: List<LazyListState>,
    sectionIndex: Int,
) {
    val section = sections.getOrNull(sectionIndex) ?: return
    val itemRequesters = sectionRequesters.getOrNull(sectionIndex) ?: emptyList()
    // Returning early here leaves focus unchanged when the section or its requester list is empty.
    if (section.items.isEmpty() || itemRequesters.isEmpty()) return
    // Example: a stored index of 9 in a section of 5 items gives 4. A missing state gives 0.
    val idx = (focusedItemIndices.getOrNull(sectionIndex)?.intValue ?: 0).coerceIn(0, section.items.lastIndex)
    val targetIndex = if (itemRequesters.getOrNull(idx) != null) {
        idx
    } else {
        // If the requester list is shorter than the item list, the last available requester is
        // used instead.
        if (itemRequesters.lastIndex < 0) return
        itemRequesters.lastIndex.coerceAtMost(section.items.lastIndex)
    }
    scrollState.animateScrollToItem(sectionIndex)
    val pagination = section.pagination
    // The last argument to scrollRowToItem is false while the section is loading or says it has
    // more pages.
    val isPaging = pagination != null && (pagination.isLoading || pagination.hasMore)
    rowStates.getOrNull(sectionIndex)?.let { scrollRowToItem(it, targetIndex, section.items.size, !isPaging) }
    // Each empty frame wait lets the new scroll position be laid out before focus is requested.
    // The scroll and the focus request are then repeated a second time after further frames.
    withFrameNanos { }
    itemRequesters.getOrNull(targetIndex)?.requestFocus()
    withFrameNanos { }
    rowStates.getOrNull(sectionIndex)?.let { scrollRowToItem(it, targetIndex, section.items.size, !isPaging) }
    withFrameNanos { }
    itemRequesters.getOrNull(targetIndex)?.requestFocus()
}
