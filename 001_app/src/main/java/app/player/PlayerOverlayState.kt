/*
 * Holds the overlay's focus-row enum and setFlag, which writes a Boolean into a state holder and
 * throws when that holder is null.
 */
package app.player

import androidx.compose.runtime.MutableState

/**
 * Which row of the player overlay has focus: the icon row at the top or the playback controls at
 * the bottom.
 */
enum class UiMode {
    TOP_ICONS,
    BOTTOM_CONTROLS,
}

/** Writes a flag into a state holder of the overlay. */
internal fun setFlag(state: MutableState<Any?>?, value: Boolean) {
    state!!.value = value
}
