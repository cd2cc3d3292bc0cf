// Not compiled (see README): branches of PlayerActionHandler.invoke that are R8-merged copies of
// library lambdas (Compose foundation's mouse-wheel scrolling, lazy-list prefetch and bring-into-view,
// navigation's navigate, the credentials controllers' Play-services callbacks, Animatable and
// InfiniteTransition frame loops). They reach library members that are private or internal; the
// served libraries hold and run their one compiled copy, and nothing in the app creates these cases.
package app.player

import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.getcredential.GetCredentialController
import androidx.navigation.internal.NavControllerImpl
import gestures.ScrollThreshold
import gestures.SnapDeltaConsumer
import gestures.SnapScrollScope
import lazylayout.PrefetchOwnerState
import prefetch.PrefetchRequest
import relocation.ViewRequester
import relocation.ViewTarget
import scrolling.FocusLossJob

// Creates these branches' instances in the secondary constructor's form; Kotlin declares no
// constructor outside its class, so it is a function with the class's name.
    /**
 * The flags argument is not stored.
 */
fun PlayerActionHandler(
    currentSum: ArrayList<Int>?,
    cumulativeSum: Ref.IntRef,
    positions: List<*>,
    flags: Int,
    stateManager: PrefetchOwnerState
): PlayerActionHandler = PlayerActionHandler(currentSum, cumulativeSum, positions, stateManager, 6)

@Suppress("UNCHECKED_CAST")
fun PlayerActionHandler.invoke(p1: Any?): Any? {
        when (caseIndex) {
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
        }
        return Unit
}
