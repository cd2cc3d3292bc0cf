/*
 * Classifies content items by their live/airing flags and their start and end times. isPlayable
 * accepts only live items without an end, and getSeekRange only those with one, so no item passes
 * both.
 */
package app.player

import app.model.ContentItem

/**
 * A live item without an end time (a channel or a program still running open-ended): its position
 * is measured from its start.
 */
fun isPlayable(item: ContentItem?): Boolean =
    item != null && (item.isLive || item.isAiring) && item.endTime == null

@JvmName("isPlayableItem")
fun ContentItem.isPlayable(): Boolean = isPlayable(this)

/**
 * The broadcast window of a live item as start and end in epoch milliseconds, or null when the
 * item is not live or its start or end is unknown.
 */
fun getSeekRange(item: ContentItem?): Pair<Long, Long>? {
    if (item == null || !(item.isLive || item.isAiring)) return null
    val start = item.startTime ?: return null
    val end = item.endTime ?: return null
    // An end equal to or before the start gives null; a start and end of 1000 and 1000 give null.
    return if (end > start) Pair(start, end) else null
}

fun AdConfig.Companion.isPlayable(item: ContentItem?): Boolean = app.player.isPlayable(item)

fun AdConfig.Companion.playableRange(item: ContentItem?): Pair<Long, Long>? = getSeekRange(item)
