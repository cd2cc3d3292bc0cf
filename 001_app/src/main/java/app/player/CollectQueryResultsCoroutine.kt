package app.player

class CollectQueryResultsCoroutine(
    val `$receiver`: PlayerViewModel
) {
    suspend operator fun invoke(target: CrowdChatTarget) {
        val result = `$receiver`.fetchViewerCount(target)
        // A blank result sets the empty state and skips the repository.
        if (!result.isBlank()) {
            `$receiver`.dynamicItemsState.value = DynamicItemsLoading
            val sections = `$receiver`.sectionsRepository.sectionsFor(result)
            val collector = ViewModelFlowCollector(`$receiver`, 1)
            // Suspends until the sections flow completes; each emission goes to the collector.
            sections.collect(collector)
            return
        } else {
            `$receiver`.dynamicItemsState.value = DynamicItemsEmpty
            return
        }
    }
}
