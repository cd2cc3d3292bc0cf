/*
 * Draws a titled document page for the account panel: a Back button that takes focus on entry, the
 * title, then a spinner, an error or a scrolling list of blocks. Each block is drawn by type:
 * headings are sized by level, paragraphs are plain text, and lists get numbers or bullets.
 */
package app.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Body
import app.model.HeadingBlock
import app.model.ListBlock
import app.model.ParagraphBlock
import app.theme.AppFonts

/** Renders a legal document (privacy policy, terms, FAQ) of the account panel. */
object ContentBlockRenderer {
    /**
     * The page [title] over the document's blocks (headings, paragraphs, lists), a spinner while
     * [isLoading], or [error]; Back returns through [onBack].
     */
    @JvmStatic
    @Composable
    fun renderBody(title: String, isLoading: Boolean, body: Body?, error: String?, onBack: () -> Unit, modifier: Modifier) {
        // Remembered so that the same requester survives recomposition and the launched effect
        // below can focus Back.
        val backFocus = remember { FocusRequester() }
        Column(
            modifier = modifier.fillMaxSize().background(Color(0xF20D0D0D)).padding(horizontal = 40.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            OutlinedButton(onClick = onBack, modifier = Modifier.focusRequester(backFocus)) {
                Text(text = "Back", fontFamily = AppFonts.primary)
            }
            Text(text = title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.titleFont)
            // Loading wins over everything else. The error shows only when no body came, so a body
            // with an error draws the body, and no body with no error draws nothing below the
            // title.
            when {
                isLoading -> CircularProgressIndicator(color = Color.White)
                body == null && error != null -> Text(text = error, color = Color(0xFFE10600), fontSize = 15.sp)
                body != null -> {
                    // Blocks that are not a List are treated as an empty list.
                    val blocks = (body.blocks as? List<*>).orEmpty()
                    LazyColumn(state = rememberLazyListState(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        items(blocks) { block ->
                            // Each block takes focus so the remote's up/down scroll the document.
                            Column(modifier = Modifier.focusable()) { Block(block) }
                        }
                    }
                }
            }
        }
        // Keyed on Unit, so Back is focused once when the page enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) { backFocus.requestFocus() }
    }

    @Composable
    private fun Block(block: Any?) {
        // Block types other than these three draw nothing. Heading size falls by 2 per level from
        // 20: level 1 is 20 sp, level 4 and deeper is 14 sp, and level 0 or less is clamped to 20
        // sp.
        when (block) {
            is HeadingBlock -> Text(
                text = block.text,
                color = Color.White,
                fontSize = (22 - 2 * block.level.coerceIn(1, 4)).sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.titleFont,
            )
            is ParagraphBlock -> Text(text = block.text, color = Color(0xDDFFFFFF), fontSize = 15.sp, fontFamily = AppFonts.primary)
            is ListBlock -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                (block.items as? List<*>).orEmpty().forEachIndexed { index, entry ->
                    val marker = if (block.ordered) "${index + 1}. " else "• "
                    // AnnotatedString entries keep their styles; anything else, null included, is
                    // shown through toString.
                    val text = entry as? AnnotatedString ?: AnnotatedString(entry.toString())
                    // The marker is prepended as its own AnnotatedString; for example, the third
                    // entry of an ordered list reads "3. " before its text.
                    Text(text = AnnotatedString(marker) + text, color = Color(0xDDFFFFFF), fontSize = 15.sp, fontFamily = AppFonts.primary)
                }
            }
        }
    }
}
