package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.event.track.texttrack.*
import com.valsafen.android.internal.player.track.InternalTrack
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import com.valsafen.android.internal.player.track.texttrack.cue.isActiveAt
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueList
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueComparator.compareCueByStartAndEndTime
import com.valsafen.android.internal.util.containsExact
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

open class TextTrackImpl(
    id: String? = null,
    uid: Int = TrackUidGenerator.nextTrackUid(),
    label: String? = null,
    language: String? = null,
    kind: String? = null,
    override val inBandMetadataTrackDispatchType: String? = null,
    override var readyState: TextTrackReadyState = TextTrackReadyState.NONE,
    override val type: TextTrackType = TextTrackType.NONE,
    override val source: String? = null,
    override val isForced: Boolean = false,
    private val adapter: Adapter,
) : InternalTrack(id, uid, label, language, kind),
    TextTrack {

    /**
     * Represents the start index of cues that are active as of the last update call.
     * Should only be used internally in this class when evaluating cues.
     */
    private var activeStartIndex = 0

    override var mode: TextTrackMode
        get() = adapter.mode
        set(value) {
            adapter.mode = value
        }
    override val cues = CueList()

    override val activeCues = CueList()

    /**
     * Adds a cue to the list of cues.
     *
     * @param cue The cue to add.
     *
     * @fires [TextTrackEventTypes.ADDCUE]
     */
    fun addCue(cue: CueBase) {
        // The track is set before insertion, so a cue rejected by the list still points at this
        // track.
        cue.setTrack(this)
        val cueIndex = cues.add(cue)
        // A negative index means the list did not insert the cue, so no event fires.
        if (cueIndex < 0) return
        // A cue inserted before the active start index must pull it back, or the next incremental
        // update would skip it.
        if (cueIndex < activeStartIndex) {
            activeStartIndex = cueIndex
        }
        dispatchEventSync(TextTrackAddCueEvent(TextTrackEventTypes.ADDCUE, Date(), this, cue))
    }

    /**
     * Adds a collection of cues to the list of cues.
     *
     * @param cues The cues to add.
     *
     * @fires [TextTrackEventTypes.ADDCUE]
     */
    fun addCues(cues: List<CueBase>) {
        // Lets the list prepare for the incoming count before the insertions below.
        this@TextTrackImpl.cues.beforeBulkAdd(cues.size)

        // Create all events in one loop
        val events = java.util.ArrayList<TextTrackAddCueEvent>(cues.size)
        val date = Date()
        for (cue in cues) {
            cue.setTrack(this)
            val cueIndex = this@TextTrackImpl.cues.add(cue)
            if (cueIndex < 0) continue
            if (cueIndex < activeStartIndex) {
                activeStartIndex = cueIndex
            }
            events.add(
                TextTrackAddCueEvent(
                    TextTrackEventTypes.ADDCUE,
                    date,
                    this@TextTrackImpl,
                    cue,
                )
            )
        }

        // Dispatch all events in a separate loop
        for (event in events) {
            // Events go out only after every cue is inserted, so listeners see the complete list
            // and a consistent active start index.
            dispatchEventSync(event)
        }
    }

    /**
     * To be called when the state of this TextTrack has changed.
     * @fires [TextTrackEventTypes.CHANGE]
     *
     */
    fun change() {
        /* Reset active start index if disabled. */
        if (mode == TextTrackMode.DISABLED) {
            // A disabled track holds no active state, so the next evaluation rescans from the
            // first cue.
            activeStartIndex = 0
        }
        dispatchEventSync(TextTrackChangeEvent(TextTrackEventTypes.CHANGE, Date(), this))
    }

    /**
     * To be called when the active cues have changed.
     * @fires [TextTrackEventTypes.CUECHANGE]
     *
     */
    fun cueChange() {
        dispatchEventSync(TextTrackCueChangeEvent(TextTrackEventTypes.CUECHANGE, Date(), this))
    }

    /**
     * Dispatches an ENTERCUE event when a cue starts being active.
     *
     * @param cue The cue entering the active range.
     *
     * @fires [TextTrackEventTypes.ENTERCUE]
     */
    fun enterCue(cue: CueBase) {
        activeCues.add(cue)
        dispatchEventSync(TextTrackEnterCueEvent(TextTrackEventTypes.ENTERCUE, Date(), this, cue))
    }

    /**
     * Dispatches an EXITCUE event when a cue stops being active.
     *
     * @param cue The cue exiting the active range.
     *
     * @fires [TextTrackEventTypes.EXITCUE]
     */
    fun exitCue(cue: CueBase) {
        activeCues.remove(cue)
        dispatchEventSync(TextTrackExitCueEvent(TextTrackEventTypes.EXITCUE, Date(), this, cue))
    }

    /**
     * Mutates the start time or end time of a cue while keeping the internal lists in a
     * valid state.
     *
     * @param cue The cue to mutate.
     * @param block A callback that mutates the cue.
     *
     * @throws IllegalArgumentException If the [cue] is not part of this text track.
     * @throws IllegalStateException If the [cue] could not be removed from the list of cues.
     */
    internal fun mutateCueTime(cue: CueBase, block: () -> Unit) {
        require(cue.track == this)
        // Removal from both lists comes before the change, because the cue's sorted position
        // depends on its times.
        val wasActive = activeCues.remove(cue) >= 0
        val oldIndex = cues.remove(cue)
        check(oldIndex >= 0)
        // Removing a cue before the start index shifts later cues down by one.
        if (oldIndex < activeStartIndex) {
            --activeStartIndex
        }

        // The cue is out of both lists while its times change, so their ordering stays valid.
        block()

        val newIndex = cues.add(cue)
        if (newIndex >= 0) {
            if (newIndex < activeStartIndex) {
                activeStartIndex = newIndex
            }
            if (wasActive) {
                activeCues.add(cue)
            }
        } else {
            // If the list refuses the changed cue, it is treated as removed: detached and
            // announced.
            cue.setTrack(null)
            dispatchEventSync(TextTrackRemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, cue))
        }
    }

    /**
     * Removes all cue from the list of cues.
     *
     * @fires [TextTrackEventTypes.REMOVECUE]
     */
    fun removeAllCues() {
        // Snapshot taken before clearing so removal events can still be sent for each cue.
        val allCues = cues.asList().toList()
        allCues.forEach { cue -> cue.setTrack(null) }
        cues.clear()
        activeCues.clear()
        // Events are dispatched only after all state is reset, so listeners see an empty track.
        activeStartIndex = 0
        allCues.forEach { cue ->
            dispatchEventSync(
                TextTrackRemoveCueEvent(
                    TextTrackEventTypes.REMOVECUE,
                    Date(),
                    this,
                    cue,
                )
            )
        }
    }

    /**
     * Removes a cue from the list of cues.
     *
     * @param cue The cue to remove.
     *
     * @fires [TextTrackEventTypes.REMOVECUE]
     */
    fun removeCue(cue: CueBase) {
        // The track is cleared even when the cue was not in the list.
        cue.setTrack(null)
        val cueIndex = cues.remove(cue)
        if (cueIndex < 0) return
        if (cueIndex < activeStartIndex) {
            activeStartIndex--
        }
        activeCues.remove(cue)
        dispatchEventSync(TextTrackRemoveCueEvent(TextTrackEventTypes.REMOVECUE, Date(), this, cue))
    }

    /**
     * Removes all cues before a minimum end time in seconds.
     *
     * @param minimumEndTime The minimum end time in seconds.
     *
     * @return The list of removed cues sorted on start time.
     */
    fun removeCuesBefore(minimumEndTime: Double): List<CueBase> {
        // Because cues are sorted, we start at index 0 and stop once we encounter a cue that starts at or after the minimum time.
        val removedCues = java.util.ArrayList<CueBase>()
        for (cue in cues.asList()) {
            // Cues ending exactly at the limit count as expired.
            if (cue.endTime <= minimumEndTime) {
                removedCues.add(cue)
            } else if (minimumEndTime <= cue.startTime) {
                break
            }
        }

        // Remove the cues from this object but keep a list of the removed cues
        for (cue in removedCues) {
            // Removal runs after the scan so the list is not changed while it is being iterated.
            removeCue(cue)
        }

        return removedCues
    }

    /**
     * Updates the active cues based on the provided [currentTime].
     * @param currentTime The current time.
     * @param isSeek Wether a seek happened before calling this method. In this case, a full active cue evaluation is performed.
     * @return The time of the next change in the active cues.
     */
    internal fun updateActiveCues(currentTime: Duration, isSeek: Boolean): Duration {
        // Track the time of the next change in the active cues list, starting with infinity.
        var nextChangeTime = Duration.INFINITE
        val activeCues = activeCues

        // Remove all active cues that are exited at the current time.
        val activeCueList = activeCues.textTrackCueList
        var changed = false
        val currentTimeSecs = currentTime.toDouble(DurationUnit.SECONDS)

        // Exiting cues drop out first; surviving ones bound the next change by their end time.
        activeCueList.retainAll { cue ->
            val cueIsActive = cue.isActiveAt(currentTimeSecs)
            if (cueIsActive) {
                nextChangeTime = minOf(
                    nextChangeTime, cue.endTime.seconds
                )
            } else {
                changed = true
            }
            cueIsActive
        }

        val allCues = cues.asList()

        // Start from the beginning after a seek, else from the last active start index
        var index = if (isSeek) 0 else activeStartIndex

        // Add all cues from the start index that are active at the current time
        while (index < allCues.size) {
            val cue = allCues[index]

            // Cues starting at or before the current time are passed even when inactive, so the
            // start index moves past them.
            if (cue.startTime.seconds <= currentTime) {
                if (cue.isActiveAt(currentTimeSecs)) {
                    // Exact identity check keeps a cue already active from being added twice.
                    if (!activeCueList.containsExact(cue)) {
                        changed = true
                        activeCueList.add(cue)
                    }
                    nextChangeTime = minOf(nextChangeTime, cue.endTime.seconds)
                }
                ++index
            } else {
                // We met the first cue that starts after the time
                nextChangeTime = minOf(nextChangeTime, cue.startTime.seconds)
                break
            }
        }
        // Saved so the next non-seek call resumes here instead of rescanning from zero.
        activeStartIndex = index
        if (changed) {
            // Sorting only on change keeps the active list in cue order without cost on steady
            // frames.
            activeCueList.sortWith(
                compareCueByStartAndEndTime,
            )
        }
        // Stays infinite when nothing is active and no cue starts later.
        return nextChangeTime
    }

    /**
     * Dispatches an UPDATECUE event for a cue of this text track.
     *
     * @param cue The updated cue.
     *
     * @fires [TextTrackEventTypes.UPDATECUE]
     */
    fun updateCue(cue: CueBase) {
        dispatchEventSync(
            TextTrackUpdateCueEvent(
                TextTrackEventTypes.UPDATECUE,
                Date(),
                this,
                cue,
            )
        )
    }

    interface Adapter {

        var mode: TextTrackMode
    }
}
