package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.track.texttrack.AddCueEvent
import com.valsafen.android.api.event.track.texttrack.ChangeEvent
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import com.valsafen.android.internal.player.track.texttrack.cue.isActiveAt
import player.events.InternalEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import java.util.Comparator

/**
 * Updates cues for a [ContentPlayer] across all of the content player's TextTracks.
 *
 * Runs its time marches on routine in a [CoroutineScope] on the given dispatcher,
 * which can be provided externally.
 */
internal open class TextTrackCueUpdater(
    private val player: ContentPlayer,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    companion object {
        /**
         * Backwards jump in playback time beyond which the time change is treated like a seek.
         */
        val TIME_MARCHES_ON_SEEK_FUDGE_FACTOR = 100.milliseconds

        /**
         * How far before the last update time to look for cues that may have been missed.
         */
        val FUDGE_FACTOR = 6.seconds
    }

    /**
     * Current tracks participating in the time marches on routine.
     */
    private val tracks: MutableList<TextTrackImpl> = mutableListOf()

    /**
     * Tracks currently in an enabled mode, that have cues that may need to be updated.
     */
    private var enabledTracks: List<TextTrackImpl> = emptyList()

    /**
     * Playback time of the last run of the time marches on routine.
     */
    private var lastUpdateTime = Duration.ZERO
    /**
     * Set on play; cue updates and scheduling do nothing until then.
     */
    private var hasStarted = false
    /**
     * Set on seeking and cleared by the next run of timeMarchesOn.
     */
    private var hasSeeked = false

    /**
     * Currently engaged cues that remained current since the last event.
     */
    private val lastCurrentCues = mutableListOf<CueBase>()

    /**
     * Cues that have just been introduced by an AddCue event or a newly enabled track.
     */
    private val newlyIntroducedCues = mutableSetOf<CueBase>()

    private val nextChangeTimeFlow = MutableStateFlow(Duration.ZERO)

    /**
     * Next relevant cue playback time, zero when unknown.
     */
    private var nextChangeTime: Duration by nextChangeTimeFlow::value

    /**
     * Job used to schedule the time marches on routine.
     */
    private var timeMarchesOnJob: Job? = null

    /**
     * Scope for coroutines invoking time marches on.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Listener handling track mode changes.
     */
    private val handleTrackModeChange = EventListener<ChangeEvent> { onTrackModeChange(it) }

    /**
     * Listener handling introduction of new cues.
     */
    private val handleAddCue = EventListener<AddCueEvent> { onAddCue(it) }

    /**
     * Listener dealing with cue removal.
     */
    private val handleRemoveCue = EventListener<RemoveCueEvent> { onRemoveCue(it) }

    /**
     * Listener dealing with cue updates.
     */
    private val handleUpdateCue = EventListener<UpdateCueEvent> { onUpdateCue(it) }

    /**
     * Listener handling timeupdate and aligned events.
     */
    private val handleTimeUpdate = EventListener<InternalEvent> { onTimeUpdate(it) }

    /**
     * Listener marking cue playback as initialised on Player.play.
     */
    private val handlePlay = EventListener<PlayEvent> { onPlay(it) }

    /**
     * Listener indicating media element clock discontinuation on seeking event.
     */
    private val handleSeeking = EventListener<SeekingEvent> { onSeeking(it) }

    init {
        player.addEventListener(PlayerEventTypes.PLAY, handlePlay)
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, handleTimeUpdate)
        player.addEventListener(PlayerEventTypes.PLAYING, handleTimeUpdate)
        player.addEventListener(PlayerEventTypes.PAUSE, handleTimeUpdate)
        player.addEventListener(PlayerEventTypes.SEEKING, handleSeeking)
        player.addEventListener(PlayerEventTypes.SEEKED, handleTimeUpdate)
        scheduleTimeMarchesOn()
    }

    /**
     * Update [nextChangeTime] assuming passed [CueBase] will change its active state status in the future.
     */
    private fun updateNextChangeTime(cue: CueBase) {
        // Zero already makes the loop run on the next frame, so no cue can pull the change
        // earlier.
        if (nextChangeTime == Duration.ZERO) return
        val currentTime = player.currentTime.seconds
        // The cue's flag disagrees with the current time, so it needs handling right away; zero
        // forces a run on the next frame.
        if (cue.isActive != cue.isActiveAt(currentTime.toDouble(DurationUnit.SECONDS))) {
            nextChangeTime = Duration.ZERO
            return
        }
        // Only a boundary after the last run and before the scheduled change moves the change
        // earlier; the start time is checked before the end time.
        if (lastUpdateTime < cue.startTime.seconds && cue.startTime.seconds < nextChangeTime) {
            nextChangeTime = cue.startTime.seconds
            return
        }
        if (lastUpdateTime < cue.endTime.seconds && cue.endTime.seconds < nextChangeTime) {
            nextChangeTime = cue.endTime.seconds
        }
    }

    /**
     * Notification that a new track is being associated with this updater.
     */
    fun addTrack(track: TextTrackImpl) {
        // Throws IllegalStateException when the track has no cue lists.
        checkNotNull(track.cues)
        checkNotNull(track.activeCues)
        /*
         * Check that we are not already managing this track.
         */
        check(track !in tracks)
        // A track added twice fails the check above.
        tracks.add(track)
        track.addEventListener(TextTrackEventTypes.CHANGE, handleTrackModeChange)
        // A disabled track does not change the enabled set, so no refresh is needed.
        if (track.mode != TextTrackMode.DISABLED) refreshEnabledTracks()
    }

    /**
     * Tracks which cues are enabled for the time marches on routine and removes event listeners from disabled tracks.
     * Additionally, call for schedule the time marches on routine after removal of disabled tracks.
     */
    private fun refreshEnabledTracks() {
        val previouslyEnabledTracks = enabledTracks
        // Enabled means any mode other than DISABLED.
        enabledTracks = tracks.filterNot {
            it.mode == TextTrackMode.DISABLED
        }
        // track listeners and scheduled cues to add or removed
        previouslyEnabledTracks.forEach { track ->
            if (track !in enabledTracks) {
                track.removeEventListener(TextTrackEventTypes.ADDCUE, handleAddCue)
                track.removeEventListener(TextTrackEventTypes.REMOVECUE, handleRemoveCue)
                track.removeEventListener(TextTrackEventTypes.UPDATECUE, handleUpdateCue)
                // Remove any cues from the time marches on lists.
                val cues = track.cues.asList()
                if (cues.isNotEmpty()) {
                    // Cues of a track that was just disabled leave both lists, so they do not feed
                    // the missed set of the next run.
                    lastCurrentCues.removeAll(cues)
                    newlyIntroducedCues.removeAll(cues)
                    // Schedule the time marches on routine.
                    scheduleTimeMarchesOn()
                }
            }
        }
        // add listeners when tracks get enabled
        enabledTracks.forEach { track ->
            if (track !in previouslyEnabledTracks) {
                track.addEventListener(TextTrackEventTypes.ADDCUE, handleAddCue)
                track.addEventListener(TextTrackEventTypes.REMOVECUE, handleRemoveCue)
                track.addEventListener(TextTrackEventTypes.UPDATECUE, handleUpdateCue)
                // Add potential cues to the time marching on list.
                val cues = track.cues.asList()
                if (cues.isNotEmpty()) {
                    // Marked as newly introduced so cues already in the past are not fired as
                    // transient.
                    newlyIntroducedCues.addAll(cues)
                    // Schedule the time marches on routine.
                    scheduleTimeMarchesOn()
                }
            }
        }
    }

    /**
     * Notify this updater it is no longer needed. Essentially,
     * removes all event listeners and decouples it from
     * the content player.
     */
    fun destroy() {
        player.removeEventListener(PlayerEventTypes.PLAY, handlePlay)
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, handleTimeUpdate)
        player.removeEventListener(PlayerEventTypes.PLAYING, handleTimeUpdate)
        player.removeEventListener(PlayerEventTypes.PAUSE, handleTimeUpdate)
        player.removeEventListener(PlayerEventTypes.SEEKING, handleSeeking)
        player.removeEventListener(PlayerEventTypes.SEEKED, handleTimeUpdate)
        // The tracks are detached before the scope is cancelled.
        reset()
        scope.cancel()
    }

    /**
     * Await a frame.
     */
    open suspend fun nextFrame() {
        // The loop waits here once per iteration; it can be overridden.
        awaitFrame()
    }

    /**
     * Notification that a track is no longer part of the content corresponding to this updater.
     */
    fun removeTrack(track: TextTrackImpl) {
        tracks.remove(track)
        track.removeEventListener(TextTrackEventTypes.CHANGE, handleTrackModeChange)
        if (track.mode != TextTrackMode.DISABLED) refreshEnabledTracks()
    }

    /**
     * Reset this updater to a fresh state.
     */
    fun reset() {
        lastCurrentCues.clear()
        // A copy is taken because removeTrack changes tracks. Clearing first means each refresh
        // sees no tracks, which detaches the cue listeners of every enabled track.
        val alltracks = ArrayList(tracks)
        tracks.clear()
        alltracks.forEach {
            removeTrack(it)
        }
        enabledTracks = emptyList()
        // The loop is stopped only after the tracks are detached.
        timeMarchesOnJob?.cancel()
        timeMarchesOnJob = null
        lastUpdateTime = Duration.ZERO
        nextChangeTime = Duration.ZERO
        hasStarted = false
        hasSeeked = false
    }

    /**
     * Updates the active cues of all enabled tracks for the current playback time and
     * dispatches the resulting cue enter and exit actions.
     */
    fun timeMarchesOn() {
        if (!hasStarted) return
        /*
          Nothing to do when there are no showing or hidden text tracks.
         */
        if (enabledTracks.isEmpty()) return
        /*
          Skip updating cues during seeking.
         */
        if (player.isSeeking) return
        /*
          Shorthand variable since this is needed multiple times in the algorithm.
         */
        val tracks = enabledTracks
        val animationTime = player.currentTime.seconds
        /*
          A seek or a backwards jump larger than the seek fudge factor is a discontinuity.
         */
        var catchingUp = hasSeeked || (animationTime - lastUpdateTime) < -TIME_MARCHES_ON_SEEK_FUDGE_FACTOR
        /*
          A small forward move is handled as regular playback.
         */
        if (catchingUp && animationTime > lastUpdateTime && (animationTime - lastUpdateTime) < TIME_MARCHES_ON_SEEK_FUDGE_FACTOR) {
            // A seek that lands less than 100 ms ahead, e.g. from 10.00s to 10.05s, is still
            // treated as regular playback, so missed and transient cues are handled.
            catchingUp = false
        }
        // The seek flag applies to one run only.
        hasSeeked = false
        /*
          Compute which set of cues are currently active and when the next change happens.
         */
        val currentCues = mutableSetOf<CueBase>()
        // Stays infinite when no track reports a change, so the loop then never calls
        // timeMarchesOn on its own.
        var nextChangesAt = Duration.INFINITE
        tracks.forEach { track ->
            nextChangesAt = minOf(nextChangesAt, track.updateActiveCues(animationTime, catchingUp))
            currentCues.addAll(track.activeCues.asList())
        }
        /*
          Compute potentially missed cues: the previously current cues and, during regular
          playback, the cues around the time passed since the last update.
         */
        val missedCues = lastCurrentCues.toMutableSet()
        if (!catchingUp) {
            tracks.forEach { track ->
                track.collectCuesBetween(
                    lastUpdateTime - FUDGE_FACTOR,
                    animationTime,
                    missedCues
                )
            }
        }
        // transient cues
        val transientCues = mutableSetOf<CueBase>()
        // A cue that is still current is not missed and gets no exit.
        missedCues.removeAll(currentCues)
        if (!catchingUp) {
            missedCues.removeAll {
                // The cue started after the last run and ended by now, so it was skipped entirely.
                // For example, with a last update of 5.0s, now 5.3s and a cue from 5.1s to 5.2s,
                // both enter and exit are dispatched.
                if (it.startTime.seconds > lastUpdateTime && it.endTime.seconds <= animationTime) {
                    // the cue should have been active during that time
                    transientCues.add(it)
                    return@removeAll true
                }
                false
            }
        }
        // Cues added or enabled since the last run get no enter and exit for a span they were not
        // present in.
        transientCues.removeAll(newlyIntroducedCues)
        newlyIntroducedCues.clear()
        val dispatchQueue = mutableListOf<TimedCueAction>()
        val trackQueue = mutableSetOf<TextTrackImpl>()
        transientCues.forEach {
            if (!it.isActive) {
                dispatchQueue.add(TimedCueAction.EnterCueAction(it))
            }
            dispatchQueue.add(TimedCueAction.ExitCueAction(it))
        }
        missedCues.forEach {
            if (it.isActive) {
                dispatchQueue.add(TimedCueAction.ExitCueAction(it))
            }
        }
        currentCues.forEach {
            if (!it.isActive) {
                dispatchQueue.add(TimedCueAction.EnterCueAction(it))
            }
        }
        // Actions are dispatched in TimedCueAction.comparator order, not collection order.
        dispatchQueue.sortWith(TimedCueAction.comparator)
        dispatchQueue.forEach { action ->
            action.dispatch()
            // A set, so each affected track gets a single cueChange however many actions it had.
            action.cue.track?.let(trackQueue::add)
        }
        /*
          Emit a cueChange event on every affected track.
         */
        trackQueue.sortedWith(UidComparator()).forEach { it.cueChange() }
        /*
          Set the last-update-time to the animation timestamp such that this method
          may remember the last time cue logic was actually invoked.
         */
        lastUpdateTime = animationTime
        /*
          Update last-current-cues to the current set of cues.
         */
        lastCurrentCues.clear()
        lastCurrentCues.addAll(currentCues)
        // Assigned last; the frame loop compares the playback time against this value.
        nextChangeTime = nextChangesAt
    }

    private fun onTrackModeChange(ev: ChangeEvent) {
        refreshEnabledTracks()
        timeMarchesOn()
        // The new mode takes effect at once; the loop is kept only during playback.
        if (player.isSeeking || player.isPaused) {
            timeMarchesOnJob?.cancel()
            timeMarchesOnJob = null
            return
        }
        scheduleTimeMarchesOn()
    }

    private fun onAddCue(ev: AddCueEvent) {
        // Cues that are not CueBase are ignored.
        val cue = ev.cue as? CueBase ?: return
        newlyIntroducedCues.add(cue)
        updateNextChangeTime(cue)
        scheduleTimeMarchesOn()
    }

    private fun onRemoveCue(ev: RemoveCueEvent) {
        val cue = ev.cue as? CueBase ?: return
        // A removed cue is not carried into the next run's missed set, so no exit is dispatched
        // from it.
        lastCurrentCues.remove(cue)
        newlyIntroducedCues.remove(cue)
        updateNextChangeTime(cue)
        scheduleTimeMarchesOn()
    }

    private fun onUpdateCue(ev: UpdateCueEvent) {
        val cue = ev.cue as? CueBase ?: return
        updateNextChangeTime(cue)
        scheduleTimeMarchesOn()
    }

    private fun scheduleTimeMarchesOn() {
        if (!hasStarted || enabledTracks.isEmpty()) return
        /*
         * When there already exists a pending schedule request,
         * we can safely not schedule a new time marches on update
         * as the running update will correctly update all relevant
         * cues.
         */
        if (timeMarchesOnJob != null && timeMarchesOnJob!!.isActive) {
            return
        }
        // Scheduling is a no-op before play or without enabled tracks, and at most one loop job is
        // active at a time.
        timeMarchesOnJob = scope.launch {
            timeMarchesOnLoop()
        }
    }

    /**
     * Runs the time marches on routine on every frame once the next change time has been reached.
     */
    private suspend fun timeMarchesOnLoop(): Unit = coroutineScope {
        // The loop ends when playback has not started or no track is enabled; the job then becomes
        // inactive and a new one can be launched.
        while (hasStarted && enabledTracks.isNotEmpty()) {
            nextFrame()
            // With nextChangeTime at zero this runs on every frame.
            if (player.currentTime.seconds >= nextChangeTime) {
                timeMarchesOn()
            }
        }
    }

    private fun onTimeUpdate(ev: InternalEvent?) {
        timeMarchesOn()
        // The frame loop runs only while playing; while paused or seeking, player events drive the
        // updates instead.
        if (player.isSeeking || player.isPaused) {
            timeMarchesOnJob?.cancel()
            timeMarchesOnJob = null
        } else {
            scheduleTimeMarchesOn()
        }
    }

    private fun onPlay(ev: PlayEvent) {
        hasStarted = true
        // hasStarted must be set first, since timeMarchesOn and scheduling return early without
        // it.
        handleTimeUpdate.handleEvent(ev)
    }

    private fun onSeeking(ev: SeekingEvent) {
        // The next run treats the new position as a discontinuity, and zero makes it run on the
        // first frame after resuming.
        hasSeeked = true
        nextChangeTime = Duration.ZERO
        timeMarchesOnJob?.cancel()
        timeMarchesOnJob = null
    }

    /**
     * Helper class to allow for comparison of two [TextTrackImpl]'s.
     * The text track with the lower uid value is always deemed to be lower in ordering.
     */
    private class UidComparator : Comparator<TextTrackImpl> {
        override fun compare(left: TextTrackImpl, right: TextTrackImpl): Int {
            // cueChange events go out in ascending uid order.
            return left.uid compareTo right.uid
        }
    }
}

/**
 * Adds the cues of this track that overlap the range from [start] to [end] to [result].
 */
private fun TextTrackImpl.collectCuesBetween(start: Duration, end: Duration, result: MutableSet<CueBase>) {
    cues.asList().filterIsInstance<CueBase>().forEach { cue ->
        if (cue.endTime.seconds >= start && cue.startTime.seconds <= end) {
            result.add(cue)
        }
    }
}
