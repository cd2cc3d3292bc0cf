/*
 * Resolves a crowd chat id for the target. A blank id sets the empty chat state. Otherwise it sets
 * the loading state, subscribes to that chat and collects the sections into the view model through
 * a PlayerStateCollector.
 */
package app.player

class CollectQueryResultsCoroutine(
    val `$receiver`: PlayerViewModel
) {
    suspend operator fun invoke(target: CrowdChatTarget) {
        val result = `$receiver`.resolveCrowdChatId(target)
        if (!result.isBlank()) {
            `$receiver`.dynamicItemsState.value = ChatLoading
            val sections = `$receiver`.chatRepository.subscribe(result)
            val collector = PlayerStateCollector(`$receiver`, 1)
            sections.collect(collector)
            return
        } else {
            `$receiver`.dynamicItemsState.value = ChatEmpty
            return
        }
    }
}
