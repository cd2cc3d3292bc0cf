/*
 * Stores the fetched rewards count in rewardsSectionState, null on failure, and sets the error
 * flag from the result.
 */
package app.hub

internal suspend fun ShellViewModel.loadCount() {
    val loadResult = rewardsRepository.fetchCount()
    loadResult.onSuccess { rewardsSectionState.value = it }
    loadResult.onFailure { rewardsSectionState.value = null }
    rewardsSectionErrorState.value = loadResult.isFailure
}
