/*
 * Maps four font roles to one family. It also exposes a TV-device flag as a static composition
 * local, which is false outside a provider.
 */
package app.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import ui.theme.AppFontFamily

/** Font roles of the app; the resource-backed app font family serves every role. */
object AppFonts {
    /**
     * All four roles share one family, so giving a role its own font means assigning it a
     * different FontFamily here.
     */
    val primary: FontFamily = AppFontFamily
    val secondary: FontFamily = AppFontFamily
    val fontFamily: FontFamily = AppFontFamily
    val titleFont: FontFamily = AppFontFamily
}

/** Whether the app runs on a TV device; provided by the hub shell from its view model. */
val LocalIsTvDevice = staticCompositionLocalOf { false }
