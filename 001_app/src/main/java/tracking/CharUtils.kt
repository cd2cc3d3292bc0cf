/*
 * Builds the common analytics parameter map so every event uses identical keys.
 */
package tracking

/**
 * Shared parameter builder of the IxleLor analytics events, so the four events report the same keys.
 */
object CharUtils {
    /**
     * All four values are required and passed through unchanged, kept in insertion order.
     */
    fun eventParams(contentId: String, streamId: String, gameId: String, platform: String): Map<String, String> =
        mapOf(
            "content_id" to contentId,
            "stream_id" to streamId,
            "game_id" to gameId,
            "platform" to platform,
        )
}
