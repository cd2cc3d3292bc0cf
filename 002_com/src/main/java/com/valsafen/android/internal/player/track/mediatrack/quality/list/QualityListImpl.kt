/*
 * Holds qualities in a copy-on-write list seeded with a copy of the given list; readers get
 * unmodifiable iterators, while the owner mutates the list through clear and replace.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality.list

import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList

class QualityListImpl<Q : Quality>(qualityList: List<Q>) :
    QualityList<Q> {

    private val qualityList = CopyOnWriteArrayList(qualityList)

    /**
     * Returns the live backing list, not a copy, so later clear or replace calls show through it.
     */
    fun asList(): List<Q> {
        return qualityList
    }

    fun clear() {
        qualityList.clear()
    }

    operator fun contains(quality: Q): Boolean {
        return qualityList.contains(quality)
    }

    override fun iterator(): Iterator<Q> {
        return Collections.unmodifiableList(qualityList).iterator()
    }

    override fun length(): Int {
        return qualityList.size
    }

    fun replace(qualityList: List<Q>) {
        this.qualityList.clear()
        this.qualityList.addAll(qualityList)
    }

    override fun toString(): String {
        return "QualityListImpl{qualityList=$qualityList}"
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until length().
     */
    override fun getItem(index: Int): Q {
        return qualityList[index]
    }
}
