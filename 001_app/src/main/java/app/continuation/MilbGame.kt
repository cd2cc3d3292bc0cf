/*
 * A ChannelState variant wrapping one ContentItem, shaped like DefaultChannel.
 */
package app.continuation

import app.model.ContentItem

data class MilbGame(val item: ContentItem) : ChannelState()
