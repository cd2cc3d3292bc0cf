package app.model

import androidx.compose.ui.text.AnnotatedString

/** A heading of the given [level] (1 is the largest). */
data class HeadingBlock(val level: Int, val text: AnnotatedString) : ContentBlock()
