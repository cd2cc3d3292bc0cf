/*
 * Holds a text-track cue's id, uid, time window and JSON content, and reports its lifecycle to
 * listeners as ENTER, UPDATE and EXIT events dispatched synchronously. Time changes from the
 * setters go through update, which calls mutateTime. mutateTime either assigns the backing fields
 * directly or hands the assignment to the owning track's mutateCueTime when the cue is attached.
 * Equality and hashing use the times given at construction, not the current ones, so moving a cue
 * does not change its hash while it sits in a hashed collection.
 */
package com.valsafen.android.internal.player.track.texttrack.cue

import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEventTypes
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.track.texttrack.texttrackcue.CueEnterEvent
import com.valsafen.android.internal.event.track.texttrack.texttrackcue.CueExitEvent
import com.valsafen.android.internal.event.track.texttrack.texttrackcue.TextTrackCueGenericEvent
import com.valsafen.android.internal.player.track.TrackUidGenerator
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.util.JsonUtils
import java.lang.ref.WeakReference
import java.util.Date
import org.json.JSONObject

open class CueBase(
    override val id: String,
    override val uid: Long = TrackUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    override val content: JSONObject?,
) : BaseEventDispatcher<TextTrackCueEvent<*>>(), TextTrackCue {

    override var startTime: Double
        get() = startTimeValue
        set(value) {
            // Assigning the current value does nothing and sends no event; a different value goes
            // through update, which checks again and then dispatches UPDATE.
            if (startTimeValue != value) {
                update(startTime = value)
            }
        }

    override var endTime: Double
        get() = endTimeValue
        set(value) {
            if (endTimeValue != value) {
                update(endTime = value)
            }
        }

    val isActive: Boolean
        get() = _isActive

    /**
     * Null when no track was set or when the track has already been garbage collected, since only
     * a weak reference is held.
     */
    override val track: TextTrackImpl?
        get() = _track?.get()

    private var startTimeValue = startTime
    private var endTimeValue = endTime
    private var _isActive = false
    private var _track: WeakReference<TextTrackImpl>? = null

    /*
     * Initial values, used for hashing and comparisons.
     */
    private val initialStartTime = startTime
    private val initialEndTime = endTime

    /**
     * Computed once, on the first hashCode call, and 0 when content is null.
     */
    private val contentHashCode by lazy(LazyThreadSafetyMode.NONE) { content?.let { JsonUtils.deepHashCode(it) } ?: 0 }

    internal fun setTrack(track: TextTrackImpl?) {
        _track = if (track != null) WeakReference(track) else null
    }

    internal fun mutateTime(startTime: Double, endTime: Double) {
        val track = track
        if (track == null) {
            startTimeValue = startTime
            endTimeValue = endTime
        } else {
            // When the cue is attached, the assignment is passed as a lambda to the track's
            // mutateCueTime rather than done here.
            track.mutateCueTime(this) {
                startTimeValue = startTime
                endTimeValue = endTime
            }
        }
    }

    fun enter() {
        // The flag is set before dispatching, so listeners that run synchronously already see
        // isActive as true; exit does the same with false.
        _isActive = true
        dispatchEventSync(CueEnterEvent(TextTrackCueEventTypes.ENTER, Date(), this))
    }

    fun update(startTime: Double = this.startTime, endTime: Double = this.endTime) {
        // UPDATE is dispatched even when both times are unchanged, so update() with no arguments
        // still notifies listeners; only the field write is skipped.
        val isUpdated = this.startTime != startTime || this.endTime != endTime
        if (isUpdated) {
            mutateTime(startTime, endTime)
        }
        dispatchEventSync(TextTrackCueGenericEvent(TextTrackCueEventTypes.UPDATE, Date(), this))
    }

    fun exit() {
        _isActive = false
        dispatchEventSync(CueExitEvent(TextTrackCueEventTypes.EXIT, Date(), this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CueBase) return false
        return isEqualTo(other)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + initialStartTime.hashCode()
        result = 31 * result + initialEndTime.hashCode()
        result = 31 * result + contentHashCode
        return result
    }

    protected open fun isEqualTo(other: CueBase): Boolean {
        if (id != other.id) return false
        if (initialStartTime != other.initialStartTime || initialEndTime != other.initialEndTime) return false
        return content?.let { JsonUtils.deepEquals(it, other.content) } ?: false
    }
}
