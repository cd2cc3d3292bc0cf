/*
 * Holds the player overlay's display state as one immutable value. It also offers a static copy
 * that takes each field either from an existing state or from an argument, as a bit mask selects.
 */
package app.player

import app.model.ContentItem

/**
 * The static copy passes fields to this constructor by position, so reordering fields here means
 * reordering its arguments too.
 */
data class ValsaFenOverlayUiState(
    val title: String,
    val isLoading: Boolean,
    val isPlaying: Boolean,
    val currentTimeSec: Double,
    val durationSec: Double,
    val hasDvrWindow: Boolean,
    val liveEdgeFraction: Float?,
    val content: ContentItem?,
    val isAuthenticated: Boolean,
    val isLiveNoEndTime: Boolean,
    val programDurationSec: Double?,
) {
    /**
     * Mask 5 (bits 0 and 2) keeps title and isPlaying from state and takes the other nine from the
     * arguments. If bit 0 is clear, a null title throws at the !! check.
     */
    companion object {
        /**
         * The copy the Java effects call: each set bit of [mask] (bit 0 = [title] ... bit 10 =
         * [programDurationSec]) keeps the field of [state]; a clear bit takes the given value.
         */
        @JvmStatic
        fun copy(
            state: ValsaFenOverlayUiState,
            title: String?,
            isLoading: Boolean,
            isPlaying: Boolean,
            currentTimeSec: Double,
            durationSec: Double,
            hasDvrWindow: Boolean,
            liveEdgeFraction: Float?,
            content: ContentItem?,
            isAuthenticated: Boolean,
            isLiveNoEndTime: Boolean,
            programDurationSec: Double?,
            mask: Int,
        ): ValsaFenOverlayUiState = ValsaFenOverlayUiState(
            if (mask and 1 != 0) state.title else title!!,
            if (mask and 2 != 0) state.isLoading else isLoading,
            if (mask and 4 != 0) state.isPlaying else isPlaying,
            if (mask and 8 != 0) state.currentTimeSec else currentTimeSec,
            if (mask and 16 != 0) state.durationSec else durationSec,
            if (mask and 32 != 0) state.hasDvrWindow else hasDvrWindow,
            if (mask and 64 != 0) state.liveEdgeFraction else liveEdgeFraction,
            if (mask and 128 != 0) state.content else content,
            if (mask and 256 != 0) state.isAuthenticated else isAuthenticated,
            if (mask and 512 != 0) state.isLiveNoEndTime else isLiveNoEndTime,
            if (mask and 1024 != 0) state.programDurationSec else programDurationSec,
        )
    }
}
