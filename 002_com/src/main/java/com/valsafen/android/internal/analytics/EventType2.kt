/*
 * Event kinds, with the numeric ids written as the second element of each event's array.
 */
package com.valsafen.android.internal.analytics

enum class EventType2(val id: Int) {
    NEW_IMPRESSION(id = 1),
    VALSAFEN_ERROR(id = 4),
    VALSAFEN_INVALID_LICENSE(id = 5),
    THEOADS_IMPRESSION(id = 9);
}
