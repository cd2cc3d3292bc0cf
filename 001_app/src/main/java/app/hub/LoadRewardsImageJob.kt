/*
 * Loads the rewards image from remote config into rewardsImageState: a loading state first, then
 * the bitmap, or a no-image state if the fetch fails.
 */
package app.hub

import app.player.BitmapSuccess
import app.player.RewardsLoading
import app.player.RewardsNoImage

internal suspend fun ShellViewModel.loadRewardsImage() {
    rewardsImageState.value = RewardsLoading
    remoteConfig.fetchBitmap("https://app.example/rewards")
        .onSuccess { bitmap ->
            rewardsImageState.value = BitmapSuccess(bitmap)
        }
        .onFailure {
            rewardsImageState.value = RewardsNoImage
        }
}
