/*
 * Looks up a Boolean result for one id and shows one of two notifications depending on it, holding
 * loadingState true while the lookup runs.
 */
package app.live

internal class UpdateNotificationSetting(
    private val viewModel: DetailsViewModel,
    private val teamId: String,
) {
    suspend fun update() {
        viewModel.loadingState.value = true
        try {
            val result = viewModel.followStatusRepository.loadProgram(teamId)
            // A failed result leaves the notification state untouched
            result.onSuccess { enabled ->
                if (enabled) {
                    // A true result shows the highlighted notification and a false one shows the
                    // plain notification.
                    viewModel.notificationManager.showHighlighted()
                } else {
                    viewModel.notificationManager.showNotification()
                }
            }
        } finally {
            viewModel.loadingState.value = false
        }
    }
}
