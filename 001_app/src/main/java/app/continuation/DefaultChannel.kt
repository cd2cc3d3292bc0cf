/*
 * A ChannelState variant that carries one ContentItem as its payload.
 */
package app.continuation

import app.model.ContentItem

data class DefaultChannel(val item: ContentItem) : ChannelState()
