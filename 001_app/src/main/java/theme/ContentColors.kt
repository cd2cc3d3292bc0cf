/*
 * Provides the content colour as a static composition local.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import graphics.Timestamp

/**
 * Content colour provided to the content below; unspecified (16) by default.
 */
object ContentColors {
    /**
     * A static local recomposes its whole subtree when changed, which suits rarely changed values.
     */
    @JvmField
    val LOCAL = staticCompositionLocalOf { Timestamp(16L) }
}
