package app.player

import android.os.Bundle
import android.os.CancellationSignal
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.internal.NavControllerImpl
import androidx.navigation.navArgument
import analytics.events.ChannelSelected as ChannelSelectedEvent
import app.analytics.PlayerEvent
import analytics.events.EpgViewed as ProgramSelectedEvent
import analytics.events.VideoPlayerLaunched as ScreenEvent
import app.model.ContentItem as Channel
import app.data.PlaybackSpeed
import app.epg.EpgUiState as GuideState
import app.guide.GuideViewModel
import app.epg.EpgProgram as Program
import app.hub.ShellViewModel as HomeUiState
import app.home.HomeViewModel
import app.hub.playItem as openChannel
import app.navigation.LoginRouteContent
import app.navigation.NavLambdas
import app.navigation2.PlayerRouteContent
import app.player.action.PlayerAction
import app.player.action.SelectAudioGroup
import app.player.action.SelectAudioTrack
import app.player.action.SelectSubtitleGroup
import app.player.action.SelectVideoLabel
import app.player.action.SimplePlayerAction
import app.player.action.TrackPlayerEvent
import app.settings.SpeedOptionItem
import app.shell.ShellContent
import app.ui.SharedLambdas
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.gms.identitycredentials.CreateCredentialHandle
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.v2.PNConfiguration
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.ui.MenuHeaderContent
import com.valsafen.android.ui.MenuItemContent
import com.valsafen.android.ui.MenuItemKey
import com.valsafen.android.ui.Player
import gestures.ScrollThreshold
import gestures.SnapDeltaConsumer
import gestures.SnapScrollScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lazylayout.PrefetchOwnerState
import prefetch.PrefetchRequest
import relocation.ViewRequester
import relocation.ViewTarget
import scrolling.FocusLossJob
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// One callback class shared by many call sites; caseIndex selects which captured values are used and how.
class PlayerActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * The flags argument is not stored.
     */
    constructor(
        currentSum: ArrayList<Int>?,
        cumulativeSum: Ref.IntRef,
        positions: List<*>,
        flags: Int,
        stateManager: PrefetchOwnerState
    ) : this(currentSum, cumulativeSum, positions, stateManager, 6)

    constructor(
        availablePlaybackSpeeds: List<*>,
        selectedSpeed: PlaybackSpeed,
        changePlaybackSpeed: Function1<*, *>,
        dismissDialog: FocusRequester
    ) : this(availablePlaybackSpeeds, changePlaybackSpeed, dismissDialog, selectedSpeed, 19)

    constructor(
        focusRequester: FocusRequester,
        viewModel: PlayerViewModel,
        playerDataState: MutableState<*>,
        isActive: MutableIntState
    ) : this(viewModel, playerDataState, focusRequester, isActive, 1)

    constructor(
        dstInternal: Animatable<*, *>,
        onUserBehavior: AnimationState<*, *>,
        onUserInteraction: Function1<*, *>?,
        isUserForcingStartedBuffering: Ref.BooleanRef
    ) : this(dstInternal, onUserInteraction, onUserBehavior, isUserForcingStartedBuffering, 20)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each case reads first to fourth in its own order; the secondary constructors reorder
        // their arguments to match.
        when (caseIndex) {
            0 -> {
                val item = p1 as Channel
                val viewModel = first as PlayerViewModel
                val service = viewModel.analyticsTracker
                service.track(ScreenEvent("video_player"))
                service.track(ChannelSelectedEvent(item.id, item.title, item.description))
                viewModel.selectItem(item)
                val onRecommendationClicked = second as Function1<Channel, Any?>
                onRecommendationClicked(item)
                val isActive = fourth as MutableIntState
                // Bumping the counter on every selection changes the observed value even when the
                // same channel is chosen twice.
                isActive.intValue = isActive.intValue + 1
                (third as FocusRequester).requestFocus()
            }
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
            2 -> {
                val it = p1 as AnimationScope<Float, *>
                val current = it.value
                val previous = first as Ref.FloatRef
                val delta = current - previous.element
                val scrollToWithHighlight = second as ScrollScope
                val offsetSeekingDelta = scrollToWithHighlight.scrollBy(delta)
                // Records the animation value, not previous plus consumed, so the next frame's
                // delta is measured from where the animation was.
                previous.element = it.value
                val field = it.velocity
                (third as Ref.FloatRef).element = field
                // If the scroll consumed noticeably less than asked (more than half a pixel
                // short), the list hit an edge; the animation is cancelled rather than driving
                // further.
                if (Math.abs(delta - offsetSeekingDelta) > 0.5f) it.cancelAnimation()
            }
            3 -> {
                val it = p1 as AnimationScope<Float, *>
                val current = it.value
                val previous = first as Ref.FloatRef
                val delta = current - previous.element
                if (!ScrollThreshold.isNegligible(delta)) {
                    val dragState = third as SnapScrollScope
                    val snapDelta = (second as SnapDeltaConsumer).consume(dragState, delta)
                    // A snap consumer that leaves a non-negligible remainder means the snap scroll
                    // could not move further, so the animation stops without advancing the
                    // previous position.
                    if (!ScrollThreshold.isNegligible(delta - snapDelta)) {
                        it.cancelAnimation()
                        return Unit
                    }
                    // Only the delta actually applied is added, keeping previous equal to the last
                    // value handed to the consumer; negligible deltas are skipped and accumulate
                    // into the next frame.
                    previous.element += delta
                }
                // The stop condition sees the accumulated position after this frame's movement.
                if ((fourth as ScrollStopCondition).invoke(previous.element) as Boolean) it.cancelAnimation()
            }
            4 -> {
                val item = p1 as Channel
                val stateManager = first as HomeUiState
                val isActive = fourth as MutableState<app.hub.UiState>
                val onRecommendationClicked = second as PlaybackController
                val recommendationSource = third as (Channel, Boolean) -> Unit
                openChannel(stateManager, onRecommendationClicked, recommendationSource, isActive, item)
            }
            5 -> {
                val entry = p1 as NavBackStackEntry
                (first as Ref.BooleanRef).element = true
                val navController = second as NavControllerImpl
                val destination = third as NavDestination
                val args = fourth as Bundle?
                navController.addEntryToBackStack(destination, args, entry, emptyList())
            }
            6 -> {
                val source = p1 as PrefetchRequest
                val currentSum = first as ArrayList<Int>?
                val cumulativeSum = second as Ref.IntRef
                val positions = third as List<*>
                val stateManager = fourth as PrefetchOwnerState
                // A missing slot handle counts as zero placeables, so the summed size is 0 and the
                // request still records an entry.
                val size = source.slotHandle?.placeablesCount ?: 0
                var sum = 0
                for (itemIndex in 0 until size) {
                    // Packed size: width in the high 32 bits, height in the low 32 bits.
                    val itemSize = if (stateManager.orientation == Orientation.Vertical) {
                        (source.slotHandle?.packedSize(itemIndex) ?: 0L) and 0xffffffffL
                    } else {
                        (source.slotHandle?.packedSize(itemIndex) ?: 0L) shr 32
                    }
                    sum += itemSize.toInt()
                }
                currentSum?.add(sum)
                // Stops incrementing once the count equals positions.size, so cumulativeSum never
                // runs past the number of positions.
                if (cumulativeSum.element != positions.size) cumulativeSum.element++
            }
            7 -> {
                val result = p1 as CreateRestoreCredentialResponse
                val callback = fourth as CredentialManagerCallback<*, *>
                val controller = first as CredentialProviderCreateRestoreCredentialController
                val backgroundExecutor = third as Executor
                val cancellationSignal = second as CancellationSignal?
                return CredentialProviderCreateRestoreCredentialController.onCreateRestoreCredentialResponse(
                    controller,
                    cancellationSignal,
                    backgroundExecutor,
                    callback,
                    result
                )
            }
            8 -> {
                val result = p1 as GetRestoreCredentialResponse
                val callback = fourth as CredentialManagerCallback<*, *>
                val controller = first as CredentialProviderGetRestoreCredentialController
                val backgroundExecutor = third as Executor
                val cancellationSignal = second as CancellationSignal?
                return CredentialProviderGetRestoreCredentialController.onGetRestoreCredentialResponse(
                    controller,
                    cancellationSignal,
                    backgroundExecutor,
                    callback,
                    result
                )
            }
            9 -> {
                val pendingResponse = p1 as CreateCredentialHandle
                val callback = fourth as CredentialManagerCallback<*, *>
                val controller = second as CreatePublicKeyCredentialController
                val backgroundExecutor = third as Executor
                val cancellationSignal = first as CancellationSignal?
                return CreatePublicKeyCredentialController.onCreateCredentialHandle(
                    cancellationSignal,
                    controller,
                    backgroundExecutor,
                    callback,
                    pendingResponse
                )
            }
            10 -> {
                val pendingResponse = p1 as PendingGetCredentialHandle
                val callback = fourth as CredentialManagerCallback<*, *>
                val controller = second as GetCredentialController
                val backgroundExecutor = third as Executor
                val cancellationSignal = first as CancellationSignal?
                return GetCredentialController.onPendingGetCredentialHandle(
                    cancellationSignal,
                    controller,
                    backgroundExecutor,
                    callback,
                    pendingResponse
                )
            }
            11 -> {
                // Only a loss of focus while the flag is set launches the focus-loss job; gaining
                // focus or a cleared flag does nothing.
                if (!(p1 as FocusState).isFocused && (second as MutableState<Boolean>).value) {
                    val onRecommendationClicked = third as ViewRequester
                    val recommendationSource = fourth as ViewTarget
                    val stateManager = first as CoroutineScope
                    stateManager.launch(block = FocusLossJob(onRecommendationClicked, recommendationSource, null))
                }
            }
            12 -> {
                val builder = p1 as PNConfiguration.Builder
                val subscribeKey = first as String?
                val uuid = second as String?
                val pubnubKey = third as String?
                val logVerbosity = fourth as PNLogVerbosity?
                return PNConfiguration_jvmKt.applyConfiguration(subscribeKey, uuid, pubnubKey, logVerbosity, builder)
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
            18 -> {
                val event = p1 as Program
                val drmSessionManager = first as GuideViewModel
                val videoSelectionManager = drmSessionManager.mutableState
                val state = videoSelectionManager.value
                val audioLanguageConfig = state.channels.indexOfFirst { it.id == event.channelId }
                val currentVideoLab = state.programLayouts[event.channelId]
                    ?.indexOfFirst { it.program.id == event.id } ?: -1

                // Selection indices are updated only when both the channel and the program are
                // found; analytics and the callback still run otherwise.
                if (audioLanguageConfig >= 0 && currentVideoLab >= 0) {
                    videoSelectionManager.update { oldState ->
                        oldState.copy(
                            focusedChannelIndex = audioLanguageConfig,
                            focusedProgramIndex = currentVideoLab,
                            focusedChannelId = event.channelId,
                            focusedProgramId = event.id
                        )
                    }
                }

                val guideChannel = state.channels.firstOrNull { it.id == event.channelId }
                // An unknown channel is reported with an empty name.
                val channelName = if (guideChannel != null) guideChannel.name else ""
                drmSessionManager.analyticsTracker.track(ProgramSelectedEvent(event.channelId, channelName))

                val onRecommendationClicked = fourth as MutableState<GuideState>
                // Blocked or not-currently-airing programs go to the third callback, airing ones
                // to the second.
                if (event.isPlaceholder || !event.isOnAir) {
                    (third as Function1<Channel, Any?>).invoke(event.toProgramModel(onRecommendationClicked.value.channelPlayback[event.channelId]))
                } else {
                    (second as Function1<Channel, Any?>).invoke(event.toProgramModel(onRecommendationClicked.value.channelPlayback[event.channelId]))
                }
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
            20 -> {
                val it = p1 as AnimationScope<Any?, *>
                val dstInternal = first as Animatable<Any?, *>
                val onUserInteraction = second as Function1<Animatable<Any?, *>, Any?>?
                val onUserBehavior = third as AnimationState<Any?, *>
                val isUserForcingStartedBuffering = fourth as Ref.BooleanRef
                updateState(it, dstInternal.internalState)
                // Clamping to the Animatable's bounds; a value outside them ends the animation at
                // the bound.
                val newWidthValue = dstInternal.clampToBounds(it.value)
                if (newWidthValue != it.value) {
                    dstInternal.internalState.value = newWidthValue
                    onUserBehavior.value = newWidthValue
                    // The listener is called in both branches so it also sees the clamped final
                    // value.
                    onUserInteraction?.invoke(dstInternal)
                    it.cancelAnimation()
                    // Tells the caller the animation stopped because a bound was reached, not
                    // because it completed.
                    isUserForcingStartedBuffering.element = true
                } else {
                    onUserInteraction?.invoke(dstInternal)
                }
            }
            21 -> {
                val currentPosition = p1 as Long
                val overrideState = (first as MutableState<State<Long>?>).value
                // An override state, when present, replaces the frame time as the clock for play
                // time, while the restart above still uses the frame time.
                val capturedPosition = if (overrideState != null) overrideState.value else currentPosition
                val transition = second as InfiniteTransition
                val animations = transition.animations
                val userInteractionsInternal = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                // Restarts the timeline on the first frame (start time still at the Long.MIN_VALUE
                // sentinel) or when the duration scale changed since the last frame, so every
                // animation re-bases its offset on the next frame.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    userInteractionsInternal.element != scope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = currentPosition
                    val content = animations.content
                    for (index in 0 until animations.size) {
                        (content[index] as InfiniteTransition.TransitionAnimationState<*, *>).startOnTheNextFrame = true
                    }
                    userInteractionsInternal.element = scope.coroutineContext.durationScale
                }
                val durationScale = userInteractionsInternal.element
                // A zero duration scale means animations are off: every child jumps to its target
                // and is marked to restart once animations resume, avoiding a division by zero
                // below.
                if (durationScale == 0f) {
                    val content = animations.content
                    for (index in 0 until animations.size) {
                        val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        animationState.value = animationState.animation.targetValue
                        animationState.startOnTheNextFrame = true
                    }
                } else {
                    // Elapsed time is stretched by the scale; for example 100 ms elapsed at scale
                    // 2.0 gives a play time of 50 ms.
                    val playTimeNanos = ((capturedPosition - transition.startTimeNanos) / durationScale).toLong()
                    val content = animations.content
                    var allFinished = true
                    for (index in 0 until animations.size) {
                        val animationState = content[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        if (!animationState.isFinished) {
                            animationState.transition.refreshChildNeeded = false
                            if (animationState.startOnTheNextFrame) {
                                animationState.startOnTheNextFrame = false
                                // The first frame after a restart fixes this child's offset, so
                                // its own play time starts at zero.
                                animationState.playTimeNanosOffset = playTimeNanos
                            }
                            val playTime = playTimeNanos - animationState.playTimeNanosOffset
                            animationState.value = animationState.animation.getValueFromNanos(playTime)
                            animationState.isFinished = animationState.animation.isFinishedFromNanos(playTime)
                        }
                        if (!animationState.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition keeps running while any child is unfinished.
                    transition.isRunning = !allFinished
                }
            }
            else -> {
                val navGraphBuilder = p1 as NavGraphBuilder
                val isActive = second as MutableState<*>
                val player = first as NavHostController
                navGraphBuilder.composable(
                    "shell",
                    popEnterTransition = NavLambdas(0).asFn(),
                    content = composableLambdaInstance(-1001782106, true, ShellContent(2, player, isActive)).asFn()
                )
                val programArguments = listOf(navArgument("programId", NavLambdas(1).asFn()))
                val homeViewModel = third as HomeViewModel
                val programState = fourth as MutableState<Boolean>
                // The player route takes a programId path argument; the login route takes an
                // optional query argument.
                navGraphBuilder.composable(
                    "player/{programId}",
                    arguments = programArguments,
                    enterTransition = NavLambdas(2).asFn(),
                    exitTransition = NavLambdas(3).asFn(),
                    popEnterTransition = NavLambdas(4).asFn(),
                    popExitTransition = SharedLambdas(27).asFn(),
                    content = composableLambdaInstance(139867101, true, PlayerRouteContent(player, homeViewModel, programState)).asFn()
                )
                val loginArguments = listOf(navArgument("loginSource", SharedLambdas(28).asFn()))
                navGraphBuilder.composable(
                    "login?loginSource={loginSource}",
                    arguments = loginArguments,
                    popExitTransition = SharedLambdas(29).asFn(),
                    content = composableLambdaInstance(1612145694, true, LoginRouteContent(player, 3)).asFn()
                )
            }
        }
        return Unit
    }
}

/**
 * The merged lambda objects (navigation transitions and arguments, composable contents, list keys)
 * are plain function objects; each call site takes them as the function type it expects.
 */
@Suppress("UNCHECKED_CAST")
private fun <F> Any.asFn(): F = this as F

/** PubNub configuration step: the given keys, user id and log level go on the builder. */
internal object PNConfiguration_jvmKt {
    fun applyConfiguration(
        subscribeKey: String?,
        uuid: String?,
        pubnubKey: String?,
        logVerbosity: PNLogVerbosity?,
        builder: PNConfiguration.Builder
    ): Any {
        if (subscribeKey != null) builder.subscribeKey = subscribeKey
        if (uuid != null) builder.userId = com.pubnub.api.UserId(uuid)
        if (pubnubKey != null) builder.publishKey = pubnubKey
        if (logVerbosity != null) builder.logVerbosity = logVerbosity
        return Unit
    }
}

/**
 * Row key of a lazy list built from [items]: [key] applied to the row's item, as the list DSL's
 * `items(list, key)` does. [kind] is the merged lambda's case number; only the item key (17) is
 * built here.
 */
internal class ListItemKey(
    private val kind: Int,
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])!!
}

/**
 * Row content type of a lazy list built from [items]: the list DSL's default, no content type, for
 * every row. [kind] is the merged lambda's case number.
 */
internal class ListItemContentType(
    private val items: List<*>,
    private val kind: Int
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
