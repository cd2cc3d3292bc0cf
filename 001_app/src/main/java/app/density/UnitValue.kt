/*
 * Converts design sizes given in dp into pixels using the screen density it was built with.
 */
package app.density

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** The screen's density as the guide's scroll jobs use it: design sizes in dp to pixels. */
internal class UnitValue(private val density: Density) {
    fun toPx(value: Float): Float = with(density) { value.dp.toPx() }
}
