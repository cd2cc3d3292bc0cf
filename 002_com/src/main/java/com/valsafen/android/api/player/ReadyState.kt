/*
 * Returned by Player.getReadyState; declaration order lets callers compare ordinals.
 */
package com.valsafen.android.api.player

/**
 * How much media the player has available, in ascending order.
 */
enum class ReadyState {
    HAVE_NOTHING,
    HAVE_METADATA,
    HAVE_CURRENT_DATA,
    HAVE_FUTURE_DATA,
    HAVE_ENOUGH_DATA,
}
