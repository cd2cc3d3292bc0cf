/*
 * Successful deep-link outcome holding the resolved content item for navigation.
 */
package app.navigation2

import app.model.ContentItem

data class ReadyState2(
    val item: ContentItem,
) : DeepLinkState {
    override fun toString(): String = "Ready(item=$item)"
}
