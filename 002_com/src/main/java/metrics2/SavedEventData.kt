/*
 * Pairs an event's properties with a flag for bypassing attribute providers.
 */
package metrics2

import feed.FeedRepository

data class SavedEventData(
    val properties: FeedRepository,
    val bypassAttributeProviders: Boolean
)
