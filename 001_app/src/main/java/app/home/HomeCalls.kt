package app.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** Key of the current composition position, as a node's key hash. */
@OptIn(InternalComposeApi::class)
internal val Composer.keyHash: Int get() = compoundKeyHash

/**
 * A label for the chips' hand-driven rows: [Text] with the given color (packed), size, weight,
 * family, overflow (1 clip, 2 ellipsis), wrapping, line limit and style, emitted with [composer].
 */
internal fun label(
    text: String,
    modifier: Modifier?,
    color: Long,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    fontFamily: FontFamily?,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    style: TextStyle?,
    composer: Composer,
) {
    val content = @Composable {
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = Color(color.toULong()),
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap,
            maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
            style = style ?: TextStyle.Default,
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
