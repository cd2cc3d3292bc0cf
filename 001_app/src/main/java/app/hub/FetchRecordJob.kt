/*
 * Loads the user profile into selectedItemState, or sets it to null when the fetch fails.
 */
package app.hub

internal suspend fun ShellViewModel.fetchRecord() {
    val profile = userProfileRepository.fetchUserProfile()
    profile.onSuccess { selectedItemState.value = it }
    profile.onFailure { selectedItemState.value = null }
}
