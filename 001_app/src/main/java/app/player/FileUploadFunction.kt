/*
 * Holds one callback type whose kind, set only by the secondary constructors, picks one of three
 * behaviours, with flag and four untyped slots carrying the captured values. Kind 0 seeks the
 * controller, working out a live offset from the channel start time. Kind 1 marks two references
 * and forwards an entry to the navigator. The remaining kind delegates to SendFileEndpoint.d and
 * returns its result. Each branch casts the slots back to the types its constructor stored, so the
 * slot order must match the constructor.
 */
package app.player

import app.model.ChannelSlug
import com.pubnub.internal.endpoints.files.SendFileEndpoint
import com.pubnub.internal.endpoints.files.UploadFileEndpoint
import com.pubnub.internal.models.server.files.FileUploadRequestDetails
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects what it does:
 * 0 syncs the playback position, 1 pops a back stack entry, anything else sends an uploaded file.
 */
class FileUploadFunction private constructor(val kind: Int,
                                             val flag: Boolean,
                                             val first: Any?,
                                             val second: Any?,
                                             val third: Any?,
                                             val fourth: Any?) :
    Function1<Any?, Any?> {

    /**
     * Kind 2: isEnabled becomes flag, and the slots hold uploadDetails, factory, endpoint and
     * content, in that order.
     */
    constructor(uploadDetails: AtomicReference<*>,
                factory: UploadFileEndpoint.Factory,
                endpoint: SendFileEndpoint,
                content: ByteArray,
                isEnabled: Boolean) : this(2, isEnabled, uploadDetails, factory, endpoint, content)

    /**
     * Kind 1: saveState becomes flag, and savedStates is stored in the fourth slot.
     */
    constructor(poppedRef: kotlin.jvm.internal.t,
                foundRef: kotlin.jvm.internal.t,
                navigator: H3.i_2,
                saveState: Boolean,
                savedStates: rb.l_2) : this(1, saveState, poppedRef, foundRef, navigator, savedStates)

    /**
     * Kind 0: skipSync becomes flag, and a true value makes invoke do nothing.
     */
    constructor(skipSync: Boolean,
                session: PlaybackSession,
                controller: PlaybackController2,
                viewModel: PlayerViewModel,
                channelState: X.a0_2) : this(0, skipSync, session, controller, viewModel, channelState)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val position = p1 as Double
                if (!flag) {
                    val isLive = (first as PlaybackSession).isLive
                    val controller = second as PlaybackController2
                    // Live example: the channel started 100 s ago and position is 90, so lag is 10
                    // and the seek target is duration minus 10. A position ahead of wall time
                    // gives a negative lag, which is clamped to 0.
                    if (isLive) {
                        // A null channel makes startTime 0, so lag spans the whole epoch and the
                        // target falls below zero, which seeks to 0.
                        val channel = (fourth as X.a0_2).value as ChannelSlug?
                        val startTime = channel?.startTimeMillis ?: 0L
                        // Seconds the reported position trails behind the live stream
                        val lag = (System.currentTimeMillis() - startTime) / 1000.0 - position
                        val clampedLag = if (lag < 0.0) 0.0 else lag
                        val target = controller.duration() - clampedLag
                        // A negative target is clamped to 0 before seeking.
                        controller.seekTo(if (!(target < 0.0)) target else 0.0)
                    } else {
                        controller.seekTo(position)
                    }
                    val ticker = (third as PlayerViewModel).progressTicker
                    // The ticker is restarted only when it already has a job, so a seek never
                    // starts a stopped ticker.
                    if (ticker.job != null) {
                        ticker.restart()
                    }
                }
                return Unit
            }
            1 -> {
                // Both references are marked before the navigator call receives the entry, flag
                // and savedStates.
                val entry = p1 as E3.j_2
                (first as kotlin.jvm.internal.t).a = true
                (second as kotlin.jvm.internal.t).a = true
                val savedStates = fourth as rb.l_2
                (third as H3.i_2).o(entry, flag, savedStates)
                return Unit
            }
            else -> {
                // This is the only branch that returns something other than Unit: the endpoint's
                // own result.
                val details = p1 as FileUploadRequestDetails
                return SendFileEndpoint.d(first as AtomicReference<*>, second as UploadFileEndpoint.Factory,
                    third as SendFileEndpoint, fourth as ByteArray, flag, details)
            }
        }
    }

}
