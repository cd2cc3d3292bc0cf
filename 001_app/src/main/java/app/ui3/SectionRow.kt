/*
 * Draws the hub's rows of item cards and holds the helpers they share. SectionRow wires each
 * card's focus requesters, its left-edge hop to the menu and its menu-key details, and reports
 * focus through onItemFocused and the row flags. ItemCard renders one card and itemInfo its second
 * line. scrollRowToItem moves a row's list to a card, clamping the index and aligning the row's
 * end when the row is complete.
 */
package app.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.ContentItem
import app.model.HomeSection
import app.theme.AppFonts
import coil.compose.AsyncImage

/**
 * One hub row: the section's title over a horizontal list of item cards. Focus moves along the row
 * with left/right; left from the first card goes to the menu, up/down to the neighbouring rows.
 * Select opens an item, the menu (options) key asks for its details.
 */
@Composable
internal fun SectionRow(
    section: HomeSection,
    title: String,
    hasFocus: Boolean,
    rowState: LazyListState?,
    focusedItemIndex: MutableIntState?,
    itemRequesters: List<FocusRequester>,
    firstItemRequester: FocusRequester?,
    initialItemIndex: Int,
    menuFocusRequester: FocusRequester,
    isRowFocused: MutableState<Boolean>,
    onRowFocused: () -> Unit,
    onMoveToSection: (Int) -> Unit,
    onItemFocused: (Int, ContentItem) -> Unit,
    onItemClick: (ContentItem) -> Unit,
    onItemDetails: (ContentItem) -> Unit,
    onSectionDetails: () -> Unit,
) {
    // Without a caller-owned state, the row scrolls on its own remembered state, which the caller
    // cannot drive with scrollRowToItem.
    val state = rowState ?: rememberLazyListState()
    Column(modifier = Modifier.padding(bottom = 18.dp)) {
        // A blank section title, such as one of only spaces, falls back to the title argument.
        Text(
            text = section.title.ifBlank { title },
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFonts.titleFont,
            modifier = Modifier.padding(bottom = 8.dp),
        )
        // The end padding lets the last card scroll clear of the row's edge.
        LazyRow(
            state = state,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(end = 48.dp),
        ) {
            // Cards are keyed by item id, so Compose rejects a repeated id within one section.
            itemsIndexed(section.items, key = { _, item -> item.id }) { index, item ->
                val requester = itemRequesters.getOrNull(index)
                var modifier: Modifier = Modifier
                if (requester != null) modifier = modifier.focusRequester(requester)
                // The initial card carries a second requester, so with initialItemIndex 3, a
                // request on firstItemRequester focuses the fourth card.
                if (firstItemRequester != null && index == initialItemIndex) {
                    modifier = modifier.focusRequester(firstItemRequester)
                }
                // Only the first card redirects left to the menu; the other cards keep the default
                // left move to the previous card. The preview handler runs before the card's own
                // key handling and consumes only the Menu key's down event.
                ItemCard(
                    item = item,
                    modifier = modifier
                        .focusProperties { if (index == 0) left = menuFocusRequester }
                        .onPreviewKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.Menu) {
                                onItemDetails(item)
                                true
                            } else {
                                // Every other key, and the Menu key's release, goes on unhandled.
                                false
                            }
                        },
                    onFocused = {
                        focusedItemIndex?.intValue = index
                        isRowFocused.value = true
                        onRowFocused()
                        onItemFocused(index, item)
                    },
                    onClick = { onItemClick(item) },
                )
            }
        }
    }
}

/** A focusable card with the item's image, live badge and title. */
@Composable
internal fun ItemCard(
    item: ContentItem,
    modifier: Modifier,
    onFocused: () -> Unit,
    onClick: () -> Unit,
) {
    // A per-card focus flag that drives the border and the title colour.
    val focused = remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(8.dp)
    // Channel cards are 180 dp wide and 100 dp tall; other cards are 240 by 135.
    Column(
        modifier = modifier
            .width(if (item.isChannel) 180.dp else 240.dp)
            .onFocusChanged {
                // Placed before focusable, so it sees the card's own focus; onFocused runs only
                // when the card gains focus, not when it loses it.
                focused.value = it.isFocused
                if (it.isFocused) onFocused()
            }
            .clickable(onClick = onClick)
            .focusable(),
    ) {
        // The border is 0 dp when the card is unfocused, so focus adds a 2 dp outline without
        // resizing the card.
        Box(
            modifier = Modifier
                .height(if (item.isChannel) 100.dp else 135.dp)
                .clip(shape)
                .background(Color(0xFF1E1E1E), shape)
                .border(if (focused.value) 2.dp else 0.dp, if (focused.value) Color.White else Color.Transparent, shape),
        ) {
            // The image falls back to the channel logo when imageUrl is null; logos are fitted
            // whole, and other images are cropped to fill the box.
            AsyncImage(
                model = item.imageUrl ?: item.channelLogoUrl,
                contentDescription = item.title,
                contentScale = if (item.isChannel) ContentScale.Fit else ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            // The badge needs both flags, so a live item that is not airing shows no badge.
            if (item.isLive && item.isAiring) {
                Text(
                    text = "LIVE",
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(6.dp)
                        .background(Color(0xFFE10600), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 1.dp),
                )
            }
        }
        Text(
            text = item.title,
            color = if (focused.value) Color.White else Color(0xB3FFFFFF),
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            fontFamily = AppFonts.primary,
            modifier = Modifier.padding(top = 6.dp),
        )
        // A null info line is left out, which makes the card one line shorter.
        val info = itemInfo(item)
        if (info != null) {
            Text(
                text = info,
                color = if (item.isLive && item.isAiring) Color(0xFFFF8A80) else Color(0xB3FFFFFF),
                fontSize = 11.sp,
                maxLines = 1,
                fontFamily = AppFonts.primary,
            )
        }
    }
}

/** The card's second line: viewers of a live item, the start time of a later one, else its subtitle. */
internal fun itemInfo(item: ContentItem): String? = when {
    // Channel cards never get a second line.
    item.isChannel -> null
    // A watchingCount of 1200 gives "1200 watching"; 0 or null gives "Live now".
    item.isLive && item.isAiring -> if ((item.watchingCount ?: 0) > 0) "${item.watchingCount} watching" else "Live now"
    // A live item that is not airing falls through to this case; its start time, taken as epoch
    // millis, is shown as the weekday and 24-hour time in the device locale.
    item.startTime != null -> SimpleDateFormat("EEE HH:mm", Locale.getDefault()).format(Date(item.startTime))
    else -> item.subtitle
}

/** A page is on its way while more items are being loaded. */
internal val app.model.SectionPaginationState.isLoading: Boolean get() = isLoadingMore

/**
 * Brings item [index] of a row into view; a complete row ([isComplete]) may scroll its last items
 * flush to the end, a row that is still paging keeps the item at the start.
 */
suspend fun scrollRowToItem(rowState: LazyListState, index: Int, itemCount: Int, isComplete: Boolean) {
    // An empty row has nothing to scroll to.
    if (itemCount <= 0) return
    // Out-of-range indexes are clamped: -2 becomes 0, and 15 in a 10-item row becomes 9.
    val target = index.coerceIn(0, itemCount - 1)
    // The visible count from the last layout serves as the page size.
    val visible = rowState.layoutInfo.visibleItemsInfo
    // With 10 items and 4 visible, targets 7 to 9 exceed 6 and scroll to the last item, leaving
    // the row flush at its end; target 6 scrolls normally. A row that is still paging skips this
    // case, so its target stays at the start.
    if (isComplete && visible.isNotEmpty() && target > itemCount - visible.size) {
        rowState.animateScrollToItem(itemCount - 1)
    } else {
        rowState.animateScrollToItem(target)
    }
}
