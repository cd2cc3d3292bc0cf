/*
 * Loads a section's program status and shows a highlighted or plain notification; a failed load
 * shows nothing.
 */
package app.feed

internal suspend fun updateNotification(vm: FeedViewModel, sectionId: String) {
    vm.subscriptionRepository.loadProgram(sectionId).onSuccess { status ->
        if (status) {
            vm.notificationManager.showHighlighted()
        } else {
            vm.notificationManager.showNotification()
        }
    }
}
