/*
 * Types the playback controller checks to choose between a direct stream and a server-side-ad
 * stream.
 */
package app.player

/**
 * How an item is played: [AdConfigs] for a direct stream, or [DaiAdSource] for a stream whose ads
 * are inserted server-side.
 */
abstract class AdConfig {
    /**
     * Receiver for the isPlayable and playableRange extensions.
     */
    companion object
}

/** Direct stream without server-side ad insertion. */
object AdConfigs : AdConfig() {
    override fun toString(): String = "DirectStream"
}
