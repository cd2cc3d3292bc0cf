/*
 * Runs the given suspending block once and returns its result unchanged.
 */
package app.chat

internal suspend fun <T> ScopedBlockRunner(
    block: suspend () -> T,
): T {
    return block()
}
