package app.model

import androidx.compose.ui.text.AnnotatedString

/** A paragraph of styled text. */
data class ParagraphBlock(val text: AnnotatedString) : ContentBlock()
