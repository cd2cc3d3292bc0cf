/*
 * Compose UI of the crowd chat side panel and the key-navigation helpers it uses. ChatContent
 * reads messages and in-flight likes only from a SuccessState. It keeps remembered state for the
 * focus mode (button or messages), the selected index, QR visibility and the scroll and timer
 * flags, and hands it all to KeyPagerHandler, which receives the panel's key events. The helpers
 * move the selection between comments, switch between the messages and the button, and scroll the
 * LazyColumn only as far as needed. Two effects reposition the list when messages change and when
 * the panel becomes visible.
 */
@file:JvmName("ChatScreenKt")

package app.chat.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.model.ChatMessage
import app.model.MessageKind
import app.player.BitmapSuccess
import app.player.ChatEmpty
import app.player.ChatFailed
import app.player.QrCodeState
import app.player.QrFailed
import app.player.SuccessState
import app.theme.AppFonts
import app.ui.scaledDp
import app.ui.scaledSp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where the crowd chat's focus is: the open-on-phone button under the list, or a message. */
enum class AltRoute {
    Button,
    Messages,
}

/** Index of the last comment in [items] (separators are skipped), or -1 without one. */
fun lastCommentIndex(items: List<ChatMessage>): Int = items.indexOfLast { it.kind == MessageKind.COMMENT }

/** Selects the message at [index]. */
fun scrollToIndex(indexState: MutableIntState, index: Int) {
    // Only records the selection; scrolling is a separate step, such as ensureMatchVisible.
    indexState.intValue = index
}

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Scrolls the list only as far as needed to show the item at [index] whole. */
suspend fun ensureMatchVisible(listState: LazyListState, index: Int) {
    val info = listState.layoutInfo
    val visible = info.visibleItemsInfo
    val target = visible.firstOrNull { it.index == index }
    when {
        // A fully visible item matches no branch and nothing scrolls. An item that is not laid out
        // is jumped to, clamped to the last item: index 10 in a 10-item list goes to 9, and an
        // empty list goes to 0.
        target == null -> listState.animateScrollToItem(index.coerceAtMost((info.totalItemsCount - 1).coerceAtLeast(0)))
        // Top cut off: scroll so the item starts at the viewport's start.
        target.offset < info.viewportStartOffset -> listState.animateScrollToItem(index)
        // Bottom cut off: the offset is the item's size minus the viewport height. A 150 px item
        // in a 600 px viewport gives -450, which leaves the item's top 450 px into the viewport so
        // its bottom meets the end.
        target.offset + target.size > info.viewportEndOffset ->
            listState.animateScrollToItem(index, target.size - (info.viewportEndOffset - info.viewportStartOffset))
    }
}

/** Scrolls to [page], from the top when moving [forward], else keeping its end in view. */
suspend fun findNextMatch(listState: LazyListState, page: Int, forward: Boolean) {
    // Forward always scrolls, putting the item at the top even when it is already fully visible;
    // backward scrolls only when needed.
    if (forward) listState.animateScrollToItem(page) else ensureMatchVisible(listState, page)
}

/**
 * Selects the next comment in [direction] (1 down, -1 up), skipping separators, and scrolls it into
 * view; [pendingPage] is set while the scroll runs. Up from the first comment stays there.
 */
fun navigateToNextComment(
    items: List<ChatMessage>,
    scope: CoroutineScope,
    pendingPage: MutableState<Boolean>,
    indexState: MutableIntState,
    mode: MutableState<AltRoute>,
    listState: LazyListState,
    direction: Int,
) {
    // Steps over separators one at a time: from index 2, moving down past separators at 3 and 4
    // lands on 5.
    var index = indexState.intValue + direction
    while (index in items.indices && items[index].kind != MessageKind.COMMENT) index += direction
    // Running off either end returns with mode, selection and pendingPage unchanged, so moving
    // down from the last comment does nothing here.
    if (index !in items.indices) return
    // Mode, selection and pendingPage are set before the scroll starts, so the row shows as
    // selected while the list is still moving.
    mode.value = AltRoute.Messages
    scrollToIndex(indexState, index)
    setFlag(pendingPage, true)
    scope.launch {
        // finally clears pendingPage even when the scroll is cancelled, as when a newer scroll
        // takes over or the scope leaves composition.
        try {
            ensureMatchVisible(listState, index)
        } finally {
            setFlag(pendingPage, false)
        }
    }
}

/** Down from the last comment moves to the button under the list and shows the list's end. */
fun scrollToLastMatch(
    items: List<ChatMessage>,
    scope: CoroutineScope,
    mode: MutableState<AltRoute>,
    indexState: MutableIntState,
    listState: LazyListState,
) {
    mode.value = AltRoute.Button
    // The selection is parked on the last comment, or on 0 when there is none.
    scrollToIndex(indexState, lastCommentIndex(items).coerceAtLeast(0))
    // items.lastIndex + 1 matches no row, so ensureMatchVisible clamps it to the last item, which
    // scrolls the list to its end.
    scope.launch { ensureMatchVisible(listState, items.lastIndex + 1) }
}

/**
 * Back in the crowd chat: hides the QR code while it shows ([busy]); from a message, returns to the
 * button under the list; from the button, closes the chat ([onClose]).
 */
fun handleBackPress(
    enabled: Boolean,
    onClose: () -> Unit,
    busy: MutableState<Boolean>,
    mode: MutableState<AltRoute>,
    items: List<ChatMessage>,
    scope: CoroutineScope,
    indexState: MutableIntState,
    listState: LazyListState,
) {
    // Checked in order: an open QR code closes first, whatever the focus. Message focus returns to
    // the button only while enabled. Anything else calls onClose.
    when {
        busy.value -> busy.value = false
        enabled && mode.value == AltRoute.Messages -> scrollToLastMatch(items, scope, mode, indexState, listState)
        else -> onClose()
    }
}

/**
 * The crowd chat panel: the program's messages (read only on TV) with their likes, and under them
 * a button that shows the QR code ([qrState]) to continue the chat on a phone. Select on a message
 * likes or unlikes it ([onLikeToggle]); [onQrCodeViewed] is called when the QR code is shown;
 * back leaves the panel ([onClose]); the play/pause keys still play or pause ([onTogglePlayback]).
 */
@Composable
fun ChatContent(
    modifier: Modifier,
    qrState: QrCodeState,
    uiState: Any,
    isVisible: Boolean,
    onLikeToggle: (ChatMessage) -> Unit,
    onClose: () -> Unit,
    onQrCodeViewed: () -> Unit,
    onTogglePlayback: () -> Unit,
) {
    // Any state other than SuccessState gives no messages and no in-flight likes.
    val messages = (uiState as? SuccessState)?.messages.orEmpty()
    val inProgress = (uiState as? SuccessState)?.likeActionInProgressTimetokens.orEmpty()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Remembered state survives recomposition but resets when the panel leaves composition. Focus
    // starts on the button at index 0, with the QR code hidden.
    val mode = remember { mutableStateOf(AltRoute.Button) }
    val indexState = remember { mutableIntStateOf(0) }
    val busy = remember { mutableStateOf(false) }
    val timerFired = remember { mutableStateOf(false) }
    val timestamp = remember { mutableLongStateOf(0L) }
    val pendingPage = remember { mutableStateOf(false) }
    val lastTimetoken = remember { mutableStateOf<Long?>(null) }
    val focus = remember { FocusRequester() }
    // Rebuilt on each recomposition with the current messages and callbacks. It is enabled only
    // while messages exist. Its onBack gets onTogglePlayback and its onRefresh gets onClose.
    // onPress shows the QR code and reports it; onLongPress only reports it.
    val handler = KeyPagerHandler(
        onBack = onTogglePlayback,
        enabled = messages.isNotEmpty(),
        onLongPress = onQrCodeViewed,
        onPress = { busy.value = true; onQrCodeViewed() },
        items = messages,
        onSelect = onLikeToggle,
        busy = busy,
        onRefresh = onClose,
        mode = mode,
        scope = scope,
        indexState = indexState,
        lazyItems = listState,
        timerFired = timerFired,
        timestamp = timestamp,
        pendingPage = pendingPage,
    )
    // New messages keep the list at its end while the button has focus.
    LaunchedEffect(messages.firstOrNull()?.timetoken, messages.size) {
        // Keyed on the first timetoken and the count, so it reruns when messages are added or
        // removed or the window shifts, but not when only likes change.
        longPressCheckJob(messages, listState, lastTimetoken, mode, indexState)
    }
    LaunchedEffect(isVisible) {
        // Hiding the panel does nothing. Showing it positions the list and only then requests
        // focus, by which time the requester is attached to the Column.
        if (isVisible) {
            scrollToFirstJob(messages, listState, mode, indexState)
            focus.requestFocus()
        }
    }
    Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.End) {
        // Modifier order matters. Clip comes before background, so the background is rounded.
        // focusRequester and onKeyEvent sit before focusable, so they act on its focus and key
        // events. Padding comes last, so it insets only the content.
        Column(
            modifier = modifier
                .width(scaledDp(560f))
                .fillMaxHeight()
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xE6101010))
                .focusRequester(focus)
                .onKeyEvent(handler)
                .focusable()
                .padding(scaledDp(24f)),
        ) {
            Text("Crowd Chat", color = Color.White, fontSize = scaledSp(28f), fontWeight = FontWeight.Bold, fontFamily = AppFonts.titleFont)
            // weight(1f) gives the list all the height left between the title and the button.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(vertical = scaledDp(16f))) {
                // Failure and empty are checked first; any other state that is not a SuccessState,
                // such as loading, shows a spinner.
                when {
                    uiState is ChatFailed -> ChatNote("The chat could not be loaded")
                    uiState is ChatEmpty -> ChatNote("No messages yet")
                    uiState !is SuccessState -> CircularProgressIndicator(color = Color.White, modifier = Modifier.align(Alignment.Center))
                    else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(scaledDp(12f))) {
                        // Rows are keyed by timetoken, so a row keeps its identity as messages
                        // arrive; timetokens must be unique, as LazyColumn rejects duplicate keys.
                        itemsIndexed(messages, key = { _, message -> message.timetoken }) { index, message ->
                            val selected = mode.value == AltRoute.Messages && indexState.intValue == index
                            MessageRow(message, selected, message.timetoken in inProgress, Modifier)
                        }
                    }
                }
            }
            // The button is only drawn: focus stays on the Column, and mode decides which part
            // looks focused.
            val buttonFocused = mode.value == AltRoute.Button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (buttonFocused) Color.White else Color(0x33FFFFFF))
                    .padding(scaledDp(16f)),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Chat on your phone",
                    color = if (buttonFocused) Color.Black else Color.White,
                    fontSize = scaledSp(20f),
                    fontFamily = AppFonts.primary,
                )
            }
        }
        // The QR panel sits beside the chat column while busy is true; back hides it first.
        if (busy.value) {
            QrCode(qrState)
        }
    }
}

@Composable
private fun ChatNote(text: String) {
    Text(text, color = Color(0xB3FFFFFF), fontSize = scaledSp(18f), fontFamily = AppFonts.primary)
}

/** The QR code that opens the chat on a phone. */
@Composable
private fun QrCode(state: QrCodeState) {
    Box(
        modifier = Modifier.padding(start = scaledDp(16f)).size(scaledDp(320f)).clip(RoundedCornerShape(8.dp)).background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            is BitmapSuccess -> Image(state.bitmap.asImageBitmap(), contentDescription = "Chat QR code", modifier = Modifier.fillMaxSize().padding(12.dp))
            is QrFailed -> Text("QR code unavailable", color = Color.Black, fontSize = scaledSp(16f), fontFamily = AppFonts.primary)
            else -> CircularProgressIndicator(color = Color.Black)
        }
    }
}

/**
 * One chat message: a comment with its sender, text and likes (the heart is filled when liked by
 * the viewer), or a separator naming the start of a program. [isSelected] draws the selection,
 * [isUpdating] dims the like while it changes.
 */
@Composable
fun MessageRow(message: ChatMessage, isSelected: Boolean, isUpdating: Boolean, modifier: Modifier) {
    if (message.kind == MessageKind.PROGRAM_SEPARATOR) {
        val start = message.programStartTimeMillis
        // The start time is formatted in the device locale as hour, minute and AM/PM, so 19:05
        // local becomes " · 7:05 PM". Without a start time the text stands alone.
        val time = if (start != null) " · " + SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(start)) else ""
        Text(
            message.text + time,
            color = Color(0x99FFFFFF),
            fontSize = scaledSp(16f),
            fontFamily = AppFonts.primary,
            modifier = modifier.fillMaxWidth().padding(vertical = 4.dp),
        )
        // Separators end here, with no border, sender or likes.
        return
    }
    // Selection draws a 2 dp white border; unselected rows get a 0 dp transparent one.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(if (isSelected) 2.dp else 0.dp, if (isSelected) Color.White else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(scaledDp(10f)),
    ) {
        Text(
            message.publisherName ?: "Fan",
            color = Color(0xB3FFFFFF),
            fontSize = scaledSp(16f),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
        )
        Text(message.text, color = Color.White, fontSize = scaledSp(18f), fontFamily = AppFonts.primary)
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(top = 4.dp)) {
            // The heart is filled when the viewer has liked the message. Its tint turns grey while
            // a like change is in flight and is red otherwise.
            Icon(
                if (message.isLikedByMe) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = "Likes",
                tint = if (isUpdating) Color(0x66FFFFFF) else Color(0xFFE53935),
                modifier = Modifier.size(scaledDp(20f)),
            )
            Text(
                message.likeCount.toString(),
                color = Color(0xB3FFFFFF),
                fontSize = scaledSp(14f),
                fontFamily = AppFonts.primary,
                modifier = Modifier.padding(start = 6.dp),
            )
        }
    }
}
