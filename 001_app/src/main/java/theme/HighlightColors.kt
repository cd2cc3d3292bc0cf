/*
 * Provides a nullable highlight colour through a static composition local.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Highlight colour provided to the content below; none by default.
 */
object HighlightColors {
    @JvmField
    val LOCAL = staticCompositionLocalOf<ReaderValue?> { null }
}
