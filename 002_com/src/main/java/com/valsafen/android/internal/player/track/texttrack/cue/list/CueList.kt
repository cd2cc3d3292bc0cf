package com.valsafen.android.internal.player.track.texttrack.cue.list

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList as ItemList
import com.valsafen.android.internal.player.track.texttrack.cue.CueBase
import com.valsafen.android.internal.player.track.texttrack.cue.list.CueComparator.compareCueByStartAndEndTime
import com.valsafen.android.internal.util.binarySearchFloor

import java.util.Collections

/**
 * CueList contains a list of TextTrackCues, sorted by start and end time.
 *
 * This class wraps this list to prevent accidental mutations.
 */
class CueList: ItemList<CueBase> {
    /**
     * Built on the first getCueById call and null until then, so add, clear and remove only keep
     * it in sync once it exists.
     */
    private var cueById: MutableMap<String, CueBase>? = null

    @JvmField
    internal val textTrackCueList: ArrayList<CueBase> = ArrayList()

    /**
     * @return index if inserted, otherwise -1
     */
    fun add(cue: CueBase): Int {
        val insertionPoint = when {
            textTrackCueList.isEmpty() -> 0
            // A cue that sorts strictly after the last one is appended without a search, which
            // keeps in-order loading cheap.
            compareCueByStartAndEndTime.compare(textTrackCueList.last(), cue) < 0 -> textTrackCueList.size
            else -> {
                val index = findCueIndex(cue)
                if (index >= 0) {
                    // An equal cue is already stored, so the list is left unchanged.
                    return -1 // duplicate
                }
                // findCueIndex encodes a miss as -(insertionPoint) - 1, so -3 decodes to index 2.
                val insertionPoint = -index - 1
                insertionPoint
            }
        }
        textTrackCueList.add(insertionPoint, cue)
        // A later cue with the same id replaces the earlier one in the map, while both stay in the
        // list.
        cueById?.put(cue.id, cue)
        return insertionPoint
    }

    fun asList(): List<CueBase> {
        @Suppress("RedundantUnmodifiableWrapping")
        return Collections.unmodifiableList(textTrackCueList)
    }

    internal fun beforeBulkAdd(numberOfCues: Int) {
        textTrackCueList.ensureCapacity(textTrackCueList.size + numberOfCues)
    }

    fun clear() {
        textTrackCueList.clear()
        cueById?.clear()
    }

    /**
     * @return index that the cue was found at, or a negative insertion point when not found
     */
    @Suppress("SameParameterValue")
    fun findCueIndex(cue: CueBase): Int {
        val index = textTrackCueList.binarySearchFloor(
            key = cue,
            comparator = compareCueByStartAndEndTime,
            bounded = true)
        // A negative result is passed through unchanged as the encoded insertion point.
        if (index < 0) {
            return index
        }

        // Scan the cues with the same start and end time for an equal cue.
        var i = index
        // Cues with the same start and end time compare as 0 but may still differ, so == decides
        // among them.
        while (i < textTrackCueList.size) {
            val foundCue = textTrackCueList[i]

            val compare = compareCueByStartAndEndTime.compare(cue, foundCue)
            if (compare != 0) {
                break
            }

            if (cue == foundCue) {
                return i
            }
            i++
        }

        // On a miss, i is just past the run of equal-time cues, so a new cue goes after them.
        return -i - 1
    }

    fun getCueById(id: String): CueBase? {
        return (this.cueById ?: LinkedHashMap<String, CueBase>().also { map ->
            textTrackCueList.forEach { map[it.id] = it }
            this.cueById = map
        })[id]
    }

    /**
     * Applies [block] to the backing list and sorts it again when the block returns true.
     */
    internal fun mutate(block: (MutableList<CueBase>) -> Boolean) {
        if (block(textTrackCueList)) {
            // The sort is stable, so cues with equal times keep their relative order.
            textTrackCueList.sortWith(compareCueByStartAndEndTime)
        }
    }

    /**
     * @return previous cue's index
     * The removal of a non-existent cue would have no effect, thus it returns -1.
     */
    fun remove(cue: CueBase): Int {
        val index = findCueIndex(cue)
        if (index < 0) return -1

        textTrackCueList.removeAt(index)
        val cueById = cueById
        // Drop the entry only when it points to this cue, because another cue with the same id may
        // own it.
        if (cueById != null && cueById[cue.id] == cue) {
            cueById.remove(cue.id)
        }
        return index
    }

    /**
     * Iterating through an unmodifiable view makes remove() throw UnsupportedOperationException.
     */
    override fun iterator(): Iterator<CueBase> = Collections.unmodifiableList(textTrackCueList).iterator()

    override infix fun getItem(index: Int): CueBase = textTrackCueList[index]

    override fun length(): Int = textTrackCueList.size
}
