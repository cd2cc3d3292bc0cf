/*
 * Presents a live player and a DVR player as one ContentPlayer whose times are epoch seconds,
 * taken from the active player's program date time. setSource loads both players, giving each its
 * own source first, and starts on the live player. Writing currentTime then chooses the player:
 * +infinity swaps to live, while any other value is clipped into seekable and sent to the DVR
 * player as a program date time. swapActivePlayer carries play state, volume, mute, surface and
 * aspect ratio across, and forwarded events are rebuilt with the wrapper's epoch currentTime
 * before dispatch.
 */
package com.valsafen.android.internal.player

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.ProgressEvent
import com.valsafen.android.api.event.player.RateChangeEvent
import com.valsafen.android.api.event.player.ReadyStateChangeEvent
import com.valsafen.android.api.event.player.ResizeEvent
import com.valsafen.android.api.event.player.VolumeChangeEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.player.CanPlayEventImpl
import com.valsafen.android.internal.event.player.CanPlayThroughEventImpl
import com.valsafen.android.internal.event.player.CurrentSourceChangeEventImpl
import com.valsafen.android.internal.event.player.EndedEventImpl
import com.valsafen.android.internal.event.player.ErrorEventImpl
import com.valsafen.android.internal.event.player.LoadedDataEventImpl
import com.valsafen.android.internal.event.player.LoadedMetadataEventImpl
import com.valsafen.android.internal.event.player.PauseEventImpl
import com.valsafen.android.internal.event.player.PlayEventImpl
import com.valsafen.android.internal.event.player.PlayingEventImpl
import com.valsafen.android.internal.event.player.ProgressEventImpl
import com.valsafen.android.internal.event.player.RateChangeEventImpl
import com.valsafen.android.internal.event.player.ReadyStateChangeEventImpl
import com.valsafen.android.internal.event.player.ResizeEventImpl
import com.valsafen.android.internal.event.player.SeekedEventImpl
import com.valsafen.android.internal.event.player.SeekingEventImpl
import com.valsafen.android.internal.event.player.TimeUpdateEventImpl
import com.valsafen.android.internal.event.player.VolumeChangeEventImpl
import com.valsafen.android.internal.event.player.WaitingEventImpl
import com.valsafen.android.internal.timerange.TimeRangeImpl
import com.valsafen.android.internal.timerange.TimeRangesImpl
import com.valsafen.android.internal.timerange.toInternal
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.SourceTypeGuesser
import player.events.replies.PlaybackEvent
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Wraps two players (a live player and a DVR player) and routes playback to one of them.
 *
 * Times are exposed as epoch seconds, derived from the program date time of the players.
 */
class DvrSwitchingPlayer(
  private val livePlayer: ContentPlayer,
  private val dvrPlayer: ContentPlayer
) : RoutingPlayer(livePlayer) {

  /**
   * Destroys the active player and, unless [detachOnly] is set, the inactive player as well.
   *
   * @param detachOnly If true, the inactive player is kept.
   * @param callback   callback triggered when destroy finishes.
   */
  override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
    // The base destroy runs first, and its completion decides whether the caller's callback fires
    // at once (detach only) or only after the inactive player is destroyed.
    super.destroy(detachOnly) { _ ->
      if (detachOnly) {
        callback?.onResult(null)
      } else {
        // Destroy the player that is not active.
        val activePlayer = player
        // The inactive player is whichever of the two constructor players is not currently routed
        // to.
        val inactivePlayer = if (activePlayer === livePlayer) dvrPlayer else livePlayer

        inactivePlayer.destroy(callback)
      }
    }
  }

  override val buffered: TimeRanges
    get() {
      // Example: buffered [90, 110] with currentTime 100 and a program date time 5000 s after the
      // epoch gives an offset of 4900, so the result is [4990, 5010]. Without a program date time,
      // the wall clock is the anchor.
      val bufferedRanges = toInternal(player.buffered)
      val activePlayer = player
      val activeCurrentTime = activePlayer.currentTime
      val programDateTime = activePlayer.currentProgramDateTime ?: Date()

      // shift from the player's timeline to epoch seconds
      return bufferedRanges.shift(programDateTime.time.milliseconds.toDouble(DurationUnit.SECONDS) - activeCurrentTime)
    }

  /**
   * Falls back to the current wall-clock time when the active player reports none, so the
   * checkNotNull in the currentTime getter never fails.
   */
  override var currentProgramDateTime: Date?
    get() = super.currentProgramDateTime ?: Date()
    set(value) {
      // Null means live: it becomes +infinity, which the currentTime setter treats as a seek to
      // the live player.
      val epochSeconds = when {
        value != null -> value.time.milliseconds.toDouble(DurationUnit.SECONDS)
        else -> Double.POSITIVE_INFINITY
      }
      this.currentTime = epochSeconds
    }

  /**
   * Reads and writes use epoch seconds, and the getter converts the program date time, so 5000500
   * ms becomes 5000.5.
   */
  override var currentTime: Double
    get() = checkNotNull(currentProgramDateTime).time.milliseconds.toDouble(DurationUnit.SECONDS)
    set(t) {
      if (t == Double.POSITIVE_INFINITY) {
        // seeking to live plays from the live player
        swapActivePlayer(livePlayer, true)
        // +infinity is passed on unchanged to the live player.
        player.currentTime = t

      } else {
        // clip to the seekable range, then seek the DVR player by program date time
        val clipped = toInternal(seekable).clipToNearest(t)
        swapActivePlayer(dvrPlayer, true)
        // The DVR player is positioned by program date time rather than by its own timeline, so
        // 4970.25 s becomes Date(4970250 ms).
        player.currentProgramDateTime = Date(clipped.seconds.inWholeMilliseconds)
      }
    }

  override val played: TimeRanges
    get() {
      // Both players' ranges are moved onto the epoch timeline before the union.
      val livePlayed = toInternal(livePlayer.played)
      val liveCurrentTime = livePlayer.currentTime
      val liveProgramDateTime = livePlayer.currentProgramDateTime ?: Date()
      val liveShifted = livePlayed.shift(liveProgramDateTime.time.milliseconds.toDouble(DurationUnit.SECONDS) - liveCurrentTime)
      val dvrPlayed = toInternal(dvrPlayer.played)
      val dvrCurrentTime = dvrPlayer.currentTime
      val programDateTime = dvrPlayer.currentProgramDateTime ?: Date()

      // shift the DVR player's ranges to epoch seconds
      return liveShifted.union(dvrPlayed.shift(programDateTime.time.milliseconds.toDouble(DurationUnit.SECONDS) - dvrCurrentTime))
    }

  override val seekable: TimeRanges
    get() {
      // While the DVR player is active, only its own seekable ranges are used, shifted the same
      // way as buffered.
      if (player == dvrPlayer) {
        val seekableRanges = toInternal(dvrPlayer.seekable)
        val dvrCurrentTime = dvrPlayer.currentTime
        val programDateTime = dvrPlayer.currentProgramDateTime ?: Date()

        // shift from the DVR player's timeline to epoch seconds
        return seekableRanges.shift(programDateTime.time.milliseconds.toDouble(DurationUnit.SECONDS) - dvrCurrentTime)

      } else {
        // While the live player is active, the seekable window is built from the source's DVR
        // window size and ends at the wall clock, so windowSize 60 at 5000 s gives [4940, 5000].
        val windowSize = player.source?.dvr?.windowSize
        if (windowSize != null) {
          val nowSeconds = Date().time.milliseconds.toDouble(DurationUnit.SECONDS)
          return TimeRangesImpl(listOf(
            TimeRangeImpl(
              nowSeconds - windowSize,
              nowSeconds
            )
          ))
        } else {
          // Without a DVR window size, nothing is reported as seekable.
          return TimeRangesImpl.empty()
        }
      }
    }

  override fun handleForwardedPlayerEvent(event: PlaybackEvent): Boolean {

    val type = event.getType()
    // Each known event type is rebuilt with the wrapper's currentTime, so listeners see epoch
    // seconds instead of the forwarding player's own timeline. Other types are dispatched
    // unchanged.
    var e2: Event<*> = event
    if (type == PlayerEventTypes.PLAY) {
      e2 = PlayEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.PLAYING) {
      e2 = PlayingEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.PAUSE) {
      e2 = PauseEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.WAITING) {
      e2 = WaitingEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.TIMEUPDATE) {
      // Time updates also carry the program date time, which falls back to the wall clock through
      // the getter above.
      e2 = TimeUpdateEventImpl(event.getDate(), currentTime, currentProgramDateTime)

    } else if (type == PlayerEventTypes.SEEKED) {
      e2 = SeekedEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.SEEKING) {
      e2 = SeekingEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.PROGRESS) {
      e2 = ProgressEventImpl(
        PlayerEventTypes.PROGRESS,
        event.getDate(),
        currentTime
      )

    } else if (type == PlayerEventTypes.ENDED) {
      e2 = EndedEventImpl(event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.RATECHANGE) {
      // Payloads specific to a type (rate, ready state, size, volume) are copied from the original
      // event by casting it to its event interface.
      e2 = RateChangeEventImpl(
        event.getDate(),
        currentTime,
        (event as RateChangeEvent).getPlaybackRate()
      )

    } else if (type == PlayerEventTypes.CANPLAY) {
      e2 = CanPlayEventImpl(PlayerEventTypes.CANPLAY, event.getDate(), currentTime)
    } else if (type == PlayerEventTypes.CANPLAYTHROUGH) {
      e2 = CanPlayThroughEventImpl(PlayerEventTypes.CANPLAYTHROUGH, event.getDate(), currentTime)
    } else if (type == PlayerEventTypes.LOADEDDATA) {
      e2 = LoadedDataEventImpl(PlayerEventTypes.LOADEDDATA, event.getDate(), currentTime)
    } else if (type == PlayerEventTypes.LOADEDMETADATA) {
      e2 = LoadedMetadataEventImpl(PlayerEventTypes.LOADEDMETADATA, event.getDate(), currentTime)

    } else if (type == PlayerEventTypes.READYSTATECHANGE) {
      e2 = ReadyStateChangeEventImpl(
        event.getDate(),
        currentTime,
        (event as ReadyStateChangeEvent).getReadyState()
      )

    } else if (type == PlayerEventTypes.RESIZE) {
      e2 = ResizeEventImpl(
        event.getDate(),
        currentTime,
        (event as ResizeEvent).getWidth(),
        event.getHeight()
      )

    } else if (type == PlayerEventTypes.VOLUMECHANGE) {
      e2 = VolumeChangeEventImpl(
        event.getDate(),
        currentTime,
        (event as VolumeChangeEvent).getVolume()
      )
    }
    // The event is dispatched synchronously on this player, and true is always returned.
    dispatchEventSync(e2 as PlaybackEvent)
    return true
  }

  /**
   * Resets the active player, then the inactive player.
   *
   * @param callback callback triggered when the inactive player has been reset.
   */
  override fun reset(callback: ResultCallback<Void?>?) {
    // The inactive player is reset only after the base reset completes, and the caller's callback
    // goes to that second reset, so it fires once both are done.
    super.reset { _ ->
      val activePlayer = player
      val inactivePlayer = if (activePlayer === livePlayer) dvrPlayer else livePlayer

      inactivePlayer.reset(callback)
    }
  }

  override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
    // A null source does nothing.
    if (source != null) {
      // The live source is the first entry typed MILLICAST, THEOLIVE or HESP, and an entry with no
      // type never matches.
      val liveSource = source.sources.firstOrNull { t ->
        val type = t.type
        (type == SourceType.MILLICAST || (type == SourceType.THEOLIVE || type == SourceType.HESP))
      }
      // If either source is missing, an error event is raised and the method returns before any
      // player is loaded.
      if (liveSource == null) {
        dispatchEvent(ErrorEventImpl(Date(), ValsaFenException(ErrorCode.SOURCE_INVALID, "Invalid Sources Provided with DVR")))
        return
      }

      // The DVR source is the first HLS, HLSX or DASH entry, and an entry with no type gets its
      // type guessed from its URL.
      val dvrSource = source.sources.firstOrNull { s ->
        val sourceType = if (s.type != null) s.type else SourceTypeGuesser.guessSourceTypeFromUrl(s.src)
        (sourceType == SourceType.HLS || (sourceType == SourceType.HLSX || sourceType == SourceType.DASH))
      }
      if (dvrSource == null) {
        dispatchEvent(ErrorEventImpl(Date(), ValsaFenException(ErrorCode.SOURCE_INVALID, "Invalid Sources Provided with DVR")))
        return
      }

      // The DVR player receives the DVR source first and no callback, so only the live load
      // reports to the caller.
      dvrPlayer.setSource(source.copy(listOf(dvrSource, liveSource)), config, null)

      // The live player becomes active without a source-change event before the base setSource
      // runs, so the wrapper starts on live.
      swapActivePlayer(livePlayer, false)
      // The live source comes first here because swapActivePlayer announces each player's first
      // source as the current one.
      val srcDescription = source.copy(listOf(liveSource, dvrSource))
      super.setSource(srcDescription, config, callback)
    }
  }

  // Moves playback state, surface and aspect ratio from the active player to the given one.
  fun swapActivePlayer(future: ContentPlayer, triggerCurrentSourceChange: Boolean) {
    // Swapping to the player that is already active does nothing, so repeated seeks on the same
    // side keep state and send no event.
    if (future !== player) {
      val old = player
      val oldSurface = player.surface
      val oldRatio = player.aspectRatio

      // Mute and volume are copied before the old player is muted below, so the user's settings
      // carry over.
      future.isMuted = old.isMuted
      future.volume = old.volume

      // A paused session stays paused on the new player. A playing one pauses the old player
      // before starting the new one, so both never play at once.
      if (old.isPaused) {
        future.pause()
      } else {
        old.pause()
        future.play()
      }
      // The surface is detached before the swap and attached after it, so the two players never
      // hold it at the same time.
      old.surface = null

      swapPlayer(future)

      future.surface = oldSurface
      future.aspectRatio = oldRatio
      // The old player stays loaded but silenced.
      old.isMuted = true

      if (triggerCurrentSourceChange) {
        // Announces the new player's first source. setSource passes false, so the initial live
        // selection is not announced.
        dispatchEventSync(CurrentSourceChangeEventImpl(future.source?.sources?.firstOrNull()))
      }
    }
  }
}
