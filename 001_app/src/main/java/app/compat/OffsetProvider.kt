/*
 * Consuming side of nested scrolling; its Long arguments and results are packed two-float values,
 * like those of Duration.
 */
package app.compat

/**
 * Nested-scroll connection: receives what is left of a fling ([awaitOffset]) and of a scroll
 * ([computeOffset]) after the child has consumed its part, and returns what it consumed.
 */
interface OffsetProvider {
    suspend fun awaitOffset(consumed: Long, duration: Long): Duration

    fun computeOffset(source: Int, consumed: Long, available: Long): Long
}
