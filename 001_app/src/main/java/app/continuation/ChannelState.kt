package app.continuation

/**
 * What the channel slot shows: the default channel's item, a league game's item, or an error.
 */
sealed class ChannelState
