/*
 * Asks the player view model for the viewer count of the current item's id.
 */
package app.player

import app.model.ContentItem

suspend fun fetchNextItemAction(playerHolder: PlayerViewModel, currentItem: ContentItem) =
    playerHolder.fetchViewerCount(currentItem.id)
