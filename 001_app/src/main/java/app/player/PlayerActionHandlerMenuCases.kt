// Not compiled yet (see README): branches of PlayerActionHandler.invoke for the player's menus
// (quality, audio and subtitle sheets, speed list, seek bar). They wait on the player-menu classes
// (PlayerAction, PlayerSheetState, QualityMenuState, PlaybackSpeed, the SDK's Player and menu items)
// that the first commit doesn't hold; nothing in it creates these cases yet.
package app.player

import app.analytics.PlayerEvent
import app.data.PlaybackSpeed
import app.player.action.PlayerAction
import app.player.action.SelectAudioGroup
import app.player.action.SelectAudioTrack
import app.player.action.SelectSubtitleGroup
import app.player.action.SelectVideoLabel
import app.player.action.SimplePlayerAction
import app.player.action.TrackPlayerEvent
import app.settings.SpeedOptionItem
import com.valsafen.android.ui.MenuHeaderContent
import com.valsafen.android.ui.MenuItemContent
import com.valsafen.android.ui.MenuItemKey
import com.valsafen.android.ui.Player

// Creates these branches' instances in the secondary constructor's form; Kotlin declares no
// constructor outside its class, so it is a function with the class's name.
fun PlayerActionHandler(
    availablePlaybackSpeeds: List<*>,
    selectedSpeed: PlaybackSpeed,
    changePlaybackSpeed: Function1<*, *>,
    dismissDialog: FocusRequester
): PlayerActionHandler = PlayerActionHandler(availablePlaybackSpeeds, changePlaybackSpeed, dismissDialog, selectedSpeed, 19)

@Suppress("UNCHECKED_CAST")
fun PlayerActionHandler.invoke(p1: Any?): Any? {
        when (caseIndex) {
            1 -> {
                val event = p1 as PlayerAction
                val viewModel = first as PlayerViewModel
                val playerDataState = second as MutableState<PlayerSheetState>
                val isActive = fourth as MutableIntState
                when (event) {
                    // Closing the sheet increments the same counter and moves focus back to the
                    // requester so focus does not stay on the removed sheet.
                    SimplePlayerAction.CLOSE -> {
                        playerDataState.value = PlayerSheetState.CLOSED
                        isActive.intValue = isActive.intValue + 1
                        (third as FocusRequester).requestFocus()
                    }
                    SimplePlayerAction.RELOAD -> viewModel.viewModelScope.launch(block = ReloadJob(viewModel, null))
                    is TrackPlayerEvent -> viewModel.analytics.track(PlayerEvent(event.name))
                    SimplePlayerAction.RETRY -> viewModel.viewModelScope.launch(block = RetryJob(viewModel, null))
                    is SelectVideoLabel -> {
                        // Menu selections are ignored unless the quality menu is showing and the
                        // chosen id is present in it.
                        val current = viewModel.menuState.value as? QualityMenuState ?: return Unit
                        val targetWatchItem = current.videoLabels.firstOrNull { it.id == event.id } ?: return Unit
                        // Captures the channel's playback URL before the switch so the job can
                        // compare against it.
                        val previousUri = viewModel.channelRepository.findChannel(viewModel.currentChannelId)?.playbackUrl
                        // The menu state is updated before the job starts so the selection shows
                        // immediately; the job receives the old state and previous selection flag.
                        viewModel.menuState.value = current.copy(selectedVideoLabelId = event.id)
                        viewModel.viewModelScope.launch(
                            block = SelectVideoLabelJob(targetWatchItem.isSelected, viewModel, event.id, current, targetWatchItem, previousUri, null)
                        )
                    }
                    is SelectAudioTrack -> {
                        val currentLanguages = viewModel.menuState.value as? QualityMenuState ?: return Unit
                        val targetAudio = currentLanguages.tracksByGroup.values.flatten().firstOrNull { it.id == event.id } ?: return Unit
                        viewModel.menuState.value = currentLanguages.copy(selectedAudioLabelId = event.id)
                        viewModel.viewModelScope.launch(
                            block = SelectAudioTrackJob(targetAudio.isSelected, viewModel, event.id, currentLanguages, null)
                        )
                    }
                    is SelectSubtitleGroup -> {
                        val current = viewModel.menuState.value as? QualityMenuState ?: return Unit
                        val n = current.tracksByGroup[event.groupId] ?: return Unit
                        val subtitleUiModels = n.map { it.id }
                        viewModel.menuState.value = current.copy(labelId = event.groupId)
                        viewModel.viewModelScope.launch(
                            block = SelectSubtitleGroupJob(viewModel, subtitleUiModels, current, n, event.groupId, null)
                        )
                    }
                    is SelectAudioGroup -> {
                        val current = viewModel.menuState.value as? QualityMenuState ?: return Unit
                        val n = current.tracksByGroup[event.groupId] ?: return Unit
                        val availableAudios = n.map { it.id }
                        // An audio group with no tracks is ignored and the selected label stays
                        // unchanged; a subtitle group is accepted even when empty.
                        if (availableAudios.isEmpty()) return Unit
                        viewModel.menuState.value = current.copy(labelId = event.groupId)
                        viewModel.viewModelScope.launch(
                            block = SelectAudioGroupJob(viewModel, availableAudios, current, n, event.groupId, null)
                        )
                    }
                    else -> {}
                }
            }
            13 -> {
                val window = p1 as LazyListScope
                val supportedFrameRates = first as List<Number>
                val currentState = third as Function0<*>
                val onRecommendationClicked = fourth as MediaTrack<*>
                val viewModel = second as Player
                window.items(
                    supportedFrameRates.size,
                    key = MenuItemKey(supportedFrameRates, 0),
                    itemContent = composableLambdaInstance(-1580675144, true, MenuItemContent(supportedFrameRates, viewModel, currentState, onRecommendationClicked, 0)).asFn()
                )
            }
            14 -> {
                val window = p1 as LazyListScope
                val supportedFrameRates = first as List<Number>
                val currentFrameRate = fourth as Number
                val onRecommendationClicked = third as Function0<*>
                val viewModel = second as Player
                window.items(
                    supportedFrameRates.size,
                    key = MenuItemKey(supportedFrameRates, 1),
                    itemContent = composableLambdaInstance(127076394, true, MenuItemContent(supportedFrameRates, viewModel, onRecommendationClicked, currentFrameRate, 1)).asFn()
                )
            }
            15 -> {
                val window = p1 as LazyListScope
                val currentQuality = fourth as VideoQuality
                val onRecommendationClicked = third as Function0<*>
                val viewModel = second as Player
                window.item(
                    content = composableLambdaInstance(120588903, true, MenuHeaderContent(viewModel, onRecommendationClicked, currentQuality, 0)).asFn()
                )
                val supportedQualities = first as List<VideoQuality>
                window.items(
                    supportedQualities.size,
                    key = MenuItemKey(supportedQualities, 2),
                    itemContent = composableLambdaInstance(-218742736, true, MenuItemContent(supportedQualities, viewModel, onRecommendationClicked, currentQuality, 2)).asFn()
                )
            }
            16 -> {
                val progress = p1 as Float
                (second as MutableState<Float>).value = progress
                val videoPlayer = first as Player?
                if (videoPlayer != null) {
                    val basePlayer = videoPlayer.player
                    if (basePlayer != null) {
                        // Pauses on the first seek movement and records that the pause came from
                        // seeking, presumably so playback can resume later; an already paused
                        // player is left alone.
                        if (!basePlayer.isPaused) {
                            val progressDuration = fourth as MutableState<Boolean>
                            progressDuration.value = true
                            basePlayer.pause()
                        }
                        val seekbarRange = (third as ClosedRange<Float>).start
                        // The seek position is relative to the range start; for example a start of
                        // 30 and progress 12.5 seeks to 42.5 seconds.
                        basePlayer.currentTime = seekbarRange.toDouble() + progress
                    }
                }
            }
            17 -> {
                val window = p1 as LazyListScope
                val currentTextTrack = fourth as TextTrack
                val viewModel = second as Player
                val currentState = third as Function0<*>
                window.item(
                    content = composableLambdaInstance(1001130727, true, MenuHeaderContent(viewModel, currentState, currentTextTrack, 1)).asFn()
                )
                val availableTextTracks = first as List<TextTrack>
                window.items(
                    availableTextTracks.size,
                    key = MenuItemKey(availableTextTracks, 3),
                    itemContent = composableLambdaInstance(329964336, true, MenuItemContent(availableTextTracks, viewModel, currentState, currentTextTrack, 3)).asFn()
                )
            }
            19 -> {
                val window = p1 as LazyListScope
                val currentSpeeds = SharedLambdas(2)
                val availablePlaybackSpeeds = first as List<Double>
                val changePlaybackSpeed = second as Function1<*, *>
                val dismissDialog = third as FocusRequester
                val selectedSpeed = fourth as PlaybackSpeed
                window.items(
                    availablePlaybackSpeeds.size,
                    ListItemKey(17, currentSpeeds, availablePlaybackSpeeds),
                    ListItemContentType(availablePlaybackSpeeds, 6),
                    composableLambdaInstance(802480018, true, SpeedOptionItem(availablePlaybackSpeeds, selectedSpeed, changePlaybackSpeed, dismissDialog)).asFn()
                )
            }
        }
        return Unit
}
