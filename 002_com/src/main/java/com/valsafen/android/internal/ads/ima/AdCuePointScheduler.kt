/*
 * Schedules ad sources at content-time offsets and reports them once the playhead reaches them.
 * addCuePoint stores sources in a map sorted by offset, and when the map was empty it starts
 * listening to time updates and ended events. Each unpaused time update fires the latest cue
 * between the previous and the current playhead, and ended fires the latest remaining cue at or
 * after the last playhead. Percentage offsets that cannot be resolved yet arrive as NaN and wait
 * for a duration change. Listeners come off when the last cue fires or on reset, and setPlayer
 * moves them to the new player.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.DurationChangeEvent
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.internal.player.ContentPlayer
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

/**
 * The callback receives each ad source string at the moment its cue fires.
 */
class AdCuePointScheduler(private var player: ContentPlayer, private val callback: AdSourceListener) {
    interface AdSourceListener {
        fun onAdSourceReached(adSource: String)
    }

    // `player` here is the constructor parameter, so the listener keeps checking that player
    private val timeUpdateListener: EventListener<TimeUpdateEvent> = EventListener<TimeUpdateEvent> { event -> onTimeUpdate(player, event) }
    private val endedListener: EventListener<EndedEvent> = EventListener<EndedEvent> { event -> onEnded(event) }
    /**
     * Keys are offsets in seconds; sources that share an offset fire together, in the order they
     * were added.
     */
    private val cuePoints = TreeMap<Double, CopyOnWriteArrayList<String>>()
    private var listening = false

    /**
     * This is the lower bound of the window checked on the next time update; it is set from the
     * player when the first cue is added and from each unpaused time update.
     */
    private var lastPlayheadTime: Double = 0.0

    fun getPlayer(): ContentPlayer {
        return player
    }

    fun getLastPlayheadTime(): Double {
        return lastPlayheadTime
    }

    /**
     * The listeners are registered on the new player only if they were registered on the old one.
     */
    fun setPlayer(player: ContentPlayer) {
        val previouslyListening = listening
        if (previouslyListening) {
            removeListeners()
        }
        this.player = player
        // re-add listeners
        if (previouslyListening && !listening) {
            player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
            player.addEventListener(PlayerEventTypes.ENDED, endedListener)
            durationListener?.let {
                player.addEventListener(PlayerEventTypes.DURATIONCHANGE, it)
            }
            listening = true
        }
    }

    fun removeListeners() {
        if (!listening) {
            return
        }
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        player.removeEventListener(PlayerEventTypes.ENDED, endedListener)
        durationListener?.let {
            player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, it)
        }
        listening = false
    }

    /**
     * Drops every pending cue and any pending wait for a duration change, and stops listening.
     */
    fun reset() {
        removeListeners()
        cuePoints.clear()
        lastPlayheadTime = 0.0
        durationListener = null
    }

    fun setLastPlayheadTime(playheadTime: Double) {
        this.lastPlayheadTime = playheadTime
    }

    fun addCuePoint(timeOffset: Double, adSource: String, timeOffsetText: String? = null) {
        if (cuePoints.isEmpty()) {
            // The first cue of an empty schedule starts the window at the current position, so
            // cues placed before it never fire unless the playhead later moves back.
            lastPlayheadTime = player.currentTime
            if (!listening) {
                // start listening
                player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
                player.addEventListener(PlayerEventTypes.ENDED, endedListener)
                durationListener?.let {
                    player.addEventListener(PlayerEventTypes.DURATIONCHANGE, it)
                }
                listening = true
            }
        }

        // NaN offset (a percentage before the duration is known): the cue is added once the
        // duration changes, at its offset parsed again from timeOffsetText
        if (java.lang.Double.isNaN(timeOffset)) {
            // The listener removes itself on the first duration change, so each NaN cue is placed
            // at most once.
            durationListener = object : EventListener<DurationChangeEvent> {
                override fun handleEvent(event: DurationChangeEvent) {
                    player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, this)
                    durationListener = null
                    addAdSourceToCue(timeOffsetText?.let { parseTimeOffset(it) } ?: timeOffset, adSource)
                }
            }
            player.addEventListener(PlayerEventTypes.DURATIONCHANGE, durationListener!!)
        } else {
            addAdSourceToCue(timeOffset, adSource)
        }
    }

    /**
     * Both ends of the window are inclusive, but only its last entry fires. For example, with
     * lastPlayheadTime 10 and currentTime 15, cues at 10, 12 and 15 all lie in the window, yet
     * only 15 fires and is removed while 10 and 12 stay. A currentTime behind lastPlayheadTime
     * fires nothing and returns false.
     */
    fun fireDueCuePoints(currentTime: Double): Boolean {
        if (currentTime < lastPlayheadTime) {
            return false
        }
        val dueCuePoints = cuePoints.subMap(lastPlayheadTime, true, currentTime, true, ).lastEntry()

        if (dueCuePoints != null) {
            cuePoints.remove(dueCuePoints.key)
            if (cuePoints.isEmpty()) {
                removeListeners()
            }
            for (adSource in dueCuePoints.value) {
                callback.onAdSourceReached(adSource)
            }
        } else {
            return false
        }
        return true
    }

    private var durationListener: EventListener<DurationChangeEvent>? = null

    private fun onTimeUpdate(initialPlayer: ContentPlayer, event: TimeUpdateEvent) {
        // lastPlayheadTime does not move while paused, so after a seek made while paused, the next
        // window runs from the old position to the new one.
        if (initialPlayer.isPaused) {
            // paused - dont fire anything
            return
        }

        fireDueCuePoints(event.currentTime)

        // This is updated even when nothing fired, so the next window starts at this position.
        lastPlayheadTime = event.currentTime
    }

    private fun onEnded(event: EndedEvent) {
        // An infinite upper bound lets the latest remaining cue fire, including cues stored at
        // infinity for "end" or "100%".
        fireDueCuePoints(java.lang.Double.POSITIVE_INFINITY)
    }

    private fun addAdSourceToCue(timeOffset: Double, adSource: String) {
        if (!cuePoints.containsKey(timeOffset)) {
            cuePoints[timeOffset] = CopyOnWriteArrayList()
        }
        val adSources = cuePoints[timeOffset]
        adSources!!.add(adSource)
    }

    /**
     * Parses a cue point time offset string and returns the time in seconds.
     *
     * @param timeOffset the time offset, possible values are: float, percentage or
     * time in format {hh:mm:ss.mmm}
     */
    fun parseTimeOffset(timeOffset: String?): Double {
        var seconds = 0.0
        val unit: Double
        val unit2: Double
        val unit3: Double
        // A null or empty offset is treated as the start, 0 seconds.
        if (timeOffset == null || timeOffset.isEmpty()) {
            return seconds
        }
        when (timeOffset) {
            "start", "0:0:0", "0%", "0", "00:00:00", "00:00:00.000" -> return 0.0
            "end", "100%" -> return Double.POSITIVE_INFINITY
            else -> {}
        }
        if (PERCENT_PATTERN.matcher(timeOffset).matches()) {
            // For example, "25%" with a duration of 120 gives 30.0.
            val percent = timeOffset.substring(0, timeOffset.length - 1).toDouble()
            return percent / 100 * player.duration
        }
        // find all the hms tokens
        val pattern = Pattern.compile(":")
        val matcher = pattern.matcher(timeOffset)
        val parts = if (!matcher.find()) {
            listOf(timeOffset.toString())
        } else {
            val result = ArrayList<String>(10)
            var start = 0
            do {
                result.add(timeOffset.subSequence(start, matcher.start()).toString())
                start = matcher.end()
            } while (matcher.find())
            result.add(timeOffset.subSequence(start, timeOffset.length).toString())
            result
        }

        // convert the tokens into a float; a token that isn't a number (e.g. "5.5%") gives 0
        if (parts.any { it.toDoubleOrNull() == null }) return 0.0
        // One token counts as seconds, two as minutes and seconds, and three as hours, minutes and
        // seconds; "1:30" gives 90 and "01:02:03.5" gives 3723.5, while four or more tokens give
        // 0.
        when (parts.size) {
            1 -> {
                unit2 = parts[0].toDouble()
                unit3 = 0.0
                unit = unit3
            }
            2 -> {
                unit3 = parts[0].toDouble()
                unit2 = parts[1].toDouble()
                unit = 0.0
            }
            3 -> {
                unit = parts[0].toDouble()
                unit3 = parts[1].toDouble()
                unit2 = parts[2].toDouble()
            }
            else -> return 0.0
        }
        seconds = unit * 3600 + unit3 * 60 + unit2
        return seconds
    }

    companion object {
        /**
         * Matches only whole percentages from 0 to 99 with one or two digits, or exactly 100;
         * "150%" does not match and ends up as 0 in the token parse.
         */
        private val PERCENT_PATTERN = Pattern.compile("^((100)|(\\d{1,2}))%$")
    }
}
