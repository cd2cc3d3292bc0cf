/*
 * Scrolling side of a nested-scroll connection: it converts packed two-float offsets to one axis
 * value with toAxis and back with toOffset, applies the reverse-direction setting through
 * reverseIfNeeded, and moves through ScrollState.consume or fling.
 */
package app.compat

/**
 * The scrolling side a nested-scroll connection hands unconsumed scroll and fling to: it converts
 * packed offsets to and from its scroll axis, applies the reverse-direction setting and flings.
 */
interface OffsetSource {
    val isFlinging: Boolean
    val scrollState: ScrollState

    /** Flings with the packed velocity and returns the packed velocity left over. */
    suspend fun fling(velocity: Long): Duration

    fun toAxis(offset: Long): Float

    fun toOffset(value: Float): Long

    fun reverseIfNeeded(value: Float): Float

    /**
     * The scrollable state scrolled along the axis.
     */
    interface ScrollState {
        fun isScrolling(): Boolean

        /** Scrolls by [delta] and returns the part consumed. */
        fun consume(delta: Float): Float
    }
}
