/*
 * Holds the bounds that setFontSize clamps caption size fractions into.
 */
package com.valsafen.android.internal.player.track.texttrack

internal object TextTrackStyleMapper {

    internal const val MINIMAL_SIZE_FRACTION_OF_HEIGHT = 50

    internal const val MAXIMAL_SIZE_FRACTION_OF_HEIGHT = 300
}
