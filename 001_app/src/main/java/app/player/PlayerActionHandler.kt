/*
 * Acts as several different callbacks through one Function1 class: picking a channel in the
 * player, advancing a scroll from an animation, opening a home channel, filling a PubNub
 * configuration builder, selecting a guide program, and registering the app's navigation routes.
 * Constructor values sit positionally in first through fourth, and each case casts them back to
 * the types it expects, so a constructor and its caseIndex must agree on slot order. The callback
 * argument p1 is cast per case too, and invoke returns Unit. Two helper classes give lazy-list row
 * keys and content types from an item list.
 */
package app.player

import android.os.Bundle
import android.os.CancellationSignal
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.InfiniteTransition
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
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import analytics.events.ChannelSelected as ChannelSelectedEvent
import analytics.events.EpgViewed as ProgramSelectedEvent
import analytics.events.VideoPlayerLaunched as ScreenEvent
import app.model.ContentItem as Channel
import app.epg.EpgUiState as GuideState
import app.guide.GuideViewModel
import app.epg.EpgProgram as Program
import app.hub.ShellViewModel as HomeUiState
import app.home.HomeViewModel
import app.hub.playItem as openChannel
import app.navigation.LoginRouteContent
import app.navigation.NavLambdas
import app.navigation2.PlayerRouteContent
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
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
     * Slot order differs from parameter order: viewModel goes to first, playerDataState to second,
     * focusRequester to third and isActive to fourth, with caseIndex fixed at 1.
     */
    constructor(
        focusRequester: FocusRequester,
        viewModel: PlayerViewModel,
        playerDataState: MutableState<*>,
        isActive: MutableIntState
    ) : this(viewModel, playerDataState, focusRequester, isActive, 1)

    /**
     * Puts dstInternal in first, onUserInteraction in second, onUserBehavior in third and the
     * buffering ref in fourth, with caseIndex fixed at 20.
     */
    constructor(
        dstInternal: Animatable<*, *>,
        onUserBehavior: AnimationState<*, *>,
        onUserInteraction: Function1<*, *>?,
        isUserForcingStartedBuffering: Ref.BooleanRef
    ) : this(dstInternal, onUserInteraction, onUserBehavior, isUserForcingStartedBuffering, 20)

    /**
     * Every cast here is unchecked against the slot contents, so a slot holding the wrong type
     * fails with ClassCastException only when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any caseIndex not listed falls into the else branch, which treats p1 as a
        // NavGraphBuilder.
        when (caseIndex) {
            // Records analytics first, then selects the channel on the view model, then runs the
            // captured callback, bumps the counter and moves focus, in that order.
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
                // Incrementing the int state, for example from 3 to 4, changes its value on every
                // selection so anything observing it sees a new value even when the same channel
                // is picked twice.
                isActive.intValue = isActive.intValue + 1
                (third as FocusRequester).requestFocus()
            }
            // Runs once per animation frame and scrolls by the distance the animated value moved
            // since the previous frame.
            2 -> {
                val it = p1 as AnimationScope<Float, *>
                val current = it.value
                val previous = first as Ref.FloatRef
                // With previous.element at 100 and the animation now at 130, delta is 30 pixels.
                val delta = current - previous.element
                val scrollToWithHighlight = second as ScrollScope
                // scrollBy returns how much of the delta the scrollable actually consumed.
                val offsetSeekingDelta = scrollToWithHighlight.scrollBy(delta)
                // Storing the current value after the scroll makes the next frame's delta relative
                // to this frame.
                previous.element = it.value
                // The latest velocity goes into the third ref so it remains readable after the
                // animation stops or is cancelled.
                val field = it.velocity
                (third as Ref.FloatRef).element = field
                // If the consumed amount differs from the requested one by more than half a pixel,
                // the scroll hit an edge; with delta 30 and 10 consumed, the gap of 20 cancels the
                // animation.
                if (Math.abs(delta - offsetSeekingDelta) > 0.5f) it.cancelAnimation()
            }
            // Hands the item and the captured shell view model, playback controller, play callback
            // and UI state to openChannel.
            4 -> {
                val item = p1 as Channel
                val stateManager = first as HomeUiState
                val isActive = fourth as MutableState<app.hub.UiState>
                val onRecommendationClicked = second as PlaybackController
                val recommendationSource = third as (Channel, Boolean) -> Unit
                openChannel(stateManager, onRecommendationClicked, recommendationSource, isActive, item)
            }
            // Case 12 returns the configuration helper's result instead of reaching the final
            // return.
            12 -> {
                val builder = p1 as PNConfiguration.Builder
                val subscribeKey = first as String?
                val uuid = second as String?
                val pubnubKey = third as String?
                val logVerbosity = fourth as PNLogVerbosity?
                return PNConfiguration_jvmKt.applyConfiguration(subscribeKey, uuid, pubnubKey, logVerbosity, builder)
            }
            // Moves guide focus to the chosen program, records analytics, then routes the program
            // to one of two callbacks.
            18 -> {
                val event = p1 as Program
                val drmSessionManager = first as GuideViewModel
                val videoSelectionManager = drmSessionManager.mutableState
                // A single snapshot of the state serves both index lookups and the channel-name
                // lookup below.
                val state = videoSelectionManager.value
                // indexOfFirst gives -1 when no channel has the program's channelId.
                val audioLanguageConfig = state.channels.indexOfFirst { it.id == event.channelId }
                // Gives -1 both when the channel has no layout entry and when the program is
                // absent from it.
                val currentVideoLab = state.programLayouts[event.channelId]
                    ?.indexOfFirst { it.program.id == event.id } ?: -1

                // Focus changes only when both indices were found; otherwise the state is left
                // unchanged.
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
                // A missing channel is reported to analytics with an empty name.
                val channelName = if (guideChannel != null) guideChannel.name else ""
                drmSessionManager.analyticsTracker.track(ProgramSelectedEvent(event.channelId, channelName))

                val onRecommendationClicked = fourth as MutableState<GuideState>
                // Placeholder programs and programs not on air go to the third callback; on-air
                // programs go to the second. Both receive a model built with that channel's
                // playback entry, which may be null when the map has none.
                if (event.isPlaceholder || !event.isOnAir) {
                    (third as Function1<Channel, Any?>).invoke(event.toProgramModel(onRecommendationClicked.value.channelPlayback[event.channelId]))
                } else {
                    (second as Function1<Channel, Any?>).invoke(event.toProgramModel(onRecommendationClicked.value.channelPlayback[event.channelId]))
                }
            }
            else -> {
                // Registers three destinations on the builder: the shell, the player and the login
                // screen.
                val navGraphBuilder = p1 as NavGraphBuilder
                val isActive = second as MutableState<*>
                val player = first as NavHostController
                navGraphBuilder.composable(
                    "shell",
                    popEnterTransition = NavLambdas(0).asFn(),
                    content = composableLambdaInstance(-1001782106, true, ShellContent(2, player, isActive)).asFn()
                )
                // Declares the programId argument that fills the placeholder in the player route
                // below.
                val programArguments = listOf(navArgument("programId", NavLambdas(1).asFn()))
                val homeViewModel = third as HomeViewModel
                val programState = fourth as MutableState<Boolean>
                navGraphBuilder.composable(
                    "player/{programId}",
                    arguments = programArguments,
                    enterTransition = NavLambdas(2).asFn(),
                    exitTransition = NavLambdas(3).asFn(),
                    popEnterTransition = NavLambdas(4).asFn(),
                    popExitTransition = SharedLambdas(27).asFn(),
                    content = composableLambdaInstance(139867101, true, PlayerRouteContent(player, homeViewModel, programState)).asFn()
                )
                // loginSource is a query-style argument, so the login route also matches when it
                // is absent.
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
    /**
     * Only non-null values are written; a null leaves that builder field as it was.
     */
    fun applyConfiguration(
        subscribeKey: String?,
        uuid: String?,
        pubnubKey: String?,
        logVerbosity: PNLogVerbosity?,
        builder: PNConfiguration.Builder
    ): Any {
        if (subscribeKey != null) builder.subscribeKey = subscribeKey
        // The raw uuid string is wrapped in a UserId before being set.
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
    /**
     * index must be within items; the !! throws NullPointerException if key returns null for that
     * item.
     */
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
    /**
     * Returns null for every index, so all rows share the same unspecified content type.
     */
    override fun invoke(index: Int): Any? = null
}
