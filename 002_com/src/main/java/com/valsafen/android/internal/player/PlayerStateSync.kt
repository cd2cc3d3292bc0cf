/*
 * Turns the difference between two PlayerState snapshots into playback events. capturePlayerState
 * copies a ContentPlayer's live values into a snapshot. applyPlayerState compares an older
 * snapshot with a newer one and dispatches events in a fixed order. Pause/play, seeking/seeked and
 * ended fire on transitions, and duration, size, rate, time and volume events fire on any change.
 * Ready-state milestone events and the error event fire whenever the new snapshot meets their
 * condition, even if the old one did too.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.event.player.CanPlayEventImpl
import com.valsafen.android.internal.event.player.CanPlayThroughEventImpl
import com.valsafen.android.internal.event.player.DurationChangeEventImpl
import com.valsafen.android.internal.event.player.EndedEventImpl
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.event.player.LoadedDataEventImpl
import com.valsafen.android.internal.event.player.LoadedMetadataEventImpl
import com.valsafen.android.internal.event.player.PauseEventImpl
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.event.player.RateChangeEventImpl
import com.valsafen.android.internal.event.player.ReadyStateChangeEventImpl
import com.valsafen.android.internal.event.player.ResizeEventImpl
import com.valsafen.android.internal.event.player.SeekedEventImpl
import com.valsafen.android.internal.event.player.SeekingEventImpl
import com.valsafen.android.internal.event.player.TimeUpdateEventImpl
import com.valsafen.android.internal.event.player.VolumeChangeEventImpl
import player.events.replies.PlaybackEvent

import java.util.Date

/**
 * The argument order is new state first (to), then old state (from). Every event carries the new
 * snapshot's time and is stamped with the current Date.
 */
internal fun applyPlayerState(to: PlayerState, from: PlayerState, dispatcher: EventDispatcherWithAll<PlaybackEvent>) {
    val oldTime = from.currentTime
    val oldDuration = from.duration
    val oldEnded = from.isEnded
    val oldError = from.error
    val oldMuted = from.isMuted
    val oldPaused = from.isPaused
    val oldRate = from.playbackRate
    val oldReadyState = from.readyState
    val oldSeeking = from.isSeeking
    val oldVideoWidth = from.videoWidth
    val oldVideoHeight = from.videoHeight
    val oldVolume = from.volume

    val newTime = to.currentTime
    val newDuration = to.duration

    val newEnded = to.isEnded
    val newError = to.error
    val newMuted = to.isMuted
    val newPaused = to.isPaused
    val newRate = to.playbackRate
    val newReadyState = to.readyState
    val newSeeking = to.isSeeking
    val newVideoWidth = to.videoWidth
    val newVideoHeight = to.videoHeight
    val newVolume = to.volume
    val newPDT = to.currentProgramDateTime

    // Fires only on a transition. If both snapshots are paused, or both are playing, neither event
    // is sent.
    if (newPaused && !oldPaused) {
         dispatcher.dispatchEvent(PauseEventImpl(Date(), newTime))
    } else if (!newPaused && oldPaused) {
         dispatcher.dispatchEvent(PlayEventImpl(Date(), newTime))
     }

    // This check ignores the old ready state, so calling this repeatedly with the same high ready
    // state repeats loadedmetadata each time.
    if (newReadyState >= ReadyState.HAVE_METADATA) {
        dispatcher.dispatchEvent(LoadedMetadataEventImpl(PlayerEventTypes.LOADEDMETADATA, Date(), newTime))
    }
    
    // Since NaN compares unequal to everything, the isNaN check is what stops a NaN duration from
    // firing on every call. Old 30.0 and new NaN sends nothing; old NaN and new 60.0 sends
    // durationchange with 60.0.
    if (newDuration != oldDuration && !newDuration.isNaN()) {
        dispatcher.dispatchEvent(DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, Date(), newDuration))
    }

    // A change in either dimension sends one resize carrying both new values. For example,
    // 1280x720 to 1280x1080 sends width 1280 and height 1080.
    if (newVideoWidth != oldVideoWidth || newVideoHeight != oldVideoHeight) {
        dispatcher.dispatchEvent(ResizeEventImpl(Date(), newTime, newVideoWidth, newVideoHeight))
    }

    if (newRate != oldRate) {
        dispatcher.dispatchEvent(RateChangeEventImpl(Date(), newTime, newRate))
    }

    // Any difference fires, backward jumps included, and the new program date time is passed
    // through even when it is null.
    if (newTime != oldTime) {
        dispatcher.dispatchEvent(TimeUpdateEventImpl(Date(), newTime, newPDT))
    }

    if (newEnded && !oldEnded) {
        dispatcher.dispatchEvent(EndedEventImpl(Date(), newTime))
    }

    // Like loadedmetadata, this fires on every call where the new ready state qualifies, whether
    // or not it changed.
    if (newReadyState >= ReadyState.HAVE_CURRENT_DATA) {
        dispatcher.dispatchEvent(LoadedDataEventImpl(PlayerEventTypes.LOADEDDATA, Date(), newTime))
    }
    
    if (newSeeking && !oldSeeking) {
        dispatcher.dispatchEvent(SeekingEventImpl(Date(), newTime))
    } else if (!newSeeking && oldSeeking) {
        dispatcher.dispatchEvent(SeekedEventImpl(Date(), newTime))
    }

    // Toggling mute alone also fires this, with the unchanged volume value, because the event is
    // built only from volume.
    if (newVolume != oldVolume || newMuted != oldMuted) {
        dispatcher.dispatchEvent(VolumeChangeEventImpl(Date(), newTime, newVolume))
    }

    // Both canplay and canplaythrough are level-triggered like the other milestones and are sent
    // before readystatechange.
    if (newReadyState >= ReadyState.HAVE_FUTURE_DATA) {
        dispatcher.dispatchEvent(CanPlayEventImpl(PlayerEventTypes.CANPLAY, Date(), newTime))
    }

    if (newReadyState >= ReadyState.HAVE_ENOUGH_DATA) {
        dispatcher.dispatchEvent(CanPlayThroughEventImpl(PlayerEventTypes.CANPLAYTHROUGH, Date(), newTime))
    }

    if (newReadyState != oldReadyState) {
        dispatcher.dispatchEvent(ReadyStateChangeEventImpl(Date(), newTime, newReadyState))
    }

    // A non-null error in the new snapshot is reported on every call, even when the old snapshot
    // had the same message. It is wrapped as MEDIA_LOAD_ERROR with that message.
    if (newError != null) {
        val e = ValsaFenException(ErrorCode.MEDIA_LOAD_ERROR, newError)
        dispatcher.dispatchEvent(ErrorEventImpl(Date(), e))
    }
}

/**
 * Each property is read once, so the returned snapshot does not follow later changes to the
 * player.
 */
internal fun capturePlayerState(player: ContentPlayer): PlayerState {
    return PlayerState(
        currentTime = player.currentTime,
        currentProgramDateTime = player.currentProgramDateTime,
        duration = player.duration,
        isEnded = player.isEnded,
        error = player.error,
        isMuted = player.isMuted,
        isPaused = player.isPaused,
        playbackRate = player.playbackRate,
        readyState = player.readyState,
        isSeeking = player.isSeeking,
        videoWidth = player.videoWidth,
        videoHeight = player.videoHeight,
        volume = player.volume
    )
}
