/*
 * Loads the default channel for hub autoplay and writes each stage into uiState. Autoplay is first
 * marked loading with any old error cleared. On success the channel info becomes a live, airing
 * ContentItem and playback starts. On failure an error message is stored instead.
 */
package app.hub

import app.model.ContentItem
import kotlinx.coroutines.flow.update

internal suspend fun ShellViewModel.loadDefaultChannel() {
    uiState.update {
        it.copy(autoplay = it.autoplay.copy(isLoading = true, error = null))
    }
    controller.fetchDefaultChannel()
        .onSuccess { info ->
            val channelItem = ContentItem(
                id = info.channelId.toString(),
                uuid = info.channelUuid?.toString(),
                title = info.channelName,
                imageUrl = null,
                playbackInfo = null,
                isLive = true,
                isAiring = true,
            )
            uiState.update {
                // An existing continue-watching item is kept, so the channel only fills an empty
                // slot.
                val continueWatching = it.continueWatching ?: channelItem
                it.copy(
                    autoplay = AutoplayState(
                        isLoading = false,
                        isPlaying = true,
                        channel = info,
                    ),
                    continueWatching = continueWatching,
                )
            }
        }
        .onFailure { throwable ->
            uiState.update {
                // A fresh AutoplayState drops the old channel and playing flag, leaving every
                // field but isLoading and error at its default.
                it.copy(
                    autoplay = AutoplayState(
                        isLoading = false,
                        error = throwable.message ?: "Failed to load default channel",
                    ),
                )
            }
        }
}
