/*
 * Holds the countdown state shown before the next content item plays, as a playback state that
 * also exposes countdown details, with the total length fixed at five seconds.
 */
package app.player

import app.model.ContentItem

data class Countdown(
    override val nextItem: ContentItem,
    override val secondsRemaining: Int,
    override val isDefaultChannel: Boolean,
) : PlaybackBase(), CountdownInfo {
    override val totalSeconds: Int = 5

    // totalSeconds is fixed, but it still takes part in hashCode and toString
    override fun hashCode(): Int =
        ((nextItem.hashCode() * 31 + secondsRemaining) * 31 + totalSeconds) * 31 + isDefaultChannel.hashCode()

    /**
     * A data class builds toString only from constructor properties, so totalSeconds is added here
     * by hand.
     */
    override fun toString(): String =
        "Countdown(nextItem=$nextItem, secondsRemaining=$secondsRemaining, totalSeconds=$totalSeconds, isDefaultChannel=$isDefaultChannel)"
}
