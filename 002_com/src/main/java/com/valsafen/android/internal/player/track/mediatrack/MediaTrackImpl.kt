/*
 * Holds the quality state of one media track and delegates the enabled flag and target selection
 * to an Adapter given at construction. The quality and target lists live locally in
 * QualityListImpl wrappers, while isEnabled is read back from the adapter on every call. The
 * target setters reject qualities missing from the quality list, update local state, then forward
 * to the adapter. Subclasses implement the three change hooks.
 */
package com.valsafen.android.internal.player.track.mediatrack

import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.player.track.InternalTrack
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList

abstract class MediaTrackImpl<Q : Quality>(
        id: String?,
        uid: Int,
        label: String?,
        language: String?,
        kind: String?,
        qualities: List<Q>,
        targetQualities: List<Q>,
        activeQuality: Q?,
        private val adapter: Adapter<Q>
) :
        InternalTrack(id, uid, label, language, kind), MediaTrack<Q> {
    private var activeQuality: Q? = activeQuality
    private val qualities = QualityListImpl(qualities)
    private val targetQualities = QualityListImpl(targetQualities)

    override fun getActiveQuality(): Q? = activeQuality

    /**
     * Subclasses call this from activeQualityChanged just before they dispatch the matching event.
     */
    fun setActiveQuality(newActiveQuality: Quality?) {
        @Suppress("UNCHECKED_CAST")
        activeQuality = newActiveQuality as Q?
    }

    override fun getQualities(): QualityList<Q> = qualities

    override fun getTargetQualities(): QualityList<Q> = targetQualities

    /**
     * The first target stands for the target quality, so a target list of [720p, 1080p] reports
     * 720p, and an empty list gives null.
     */
    override fun getTargetQuality(): Q? = targetQualities.asList().firstOrNull()

    /**
     * The adapter's enabled state is compared before and after the call, so trackChanged fires
     * only when the adapter actually switched. Setting the current value again dispatches nothing.
     */
    override fun setEnabled(enabled: Boolean) {
        val oldValue = isEnabled
        adapter.setEnabled(enabled)
        if (oldValue != isEnabled) {
            trackChanged()
        }
    }

    override fun isEnabled(): Boolean {
        return adapter.isEnabled()
    }

    fun setQualities(qualities: List<Q>) {
        this.qualities.replace(qualities)
    }

    @Throws(IllegalArgumentException::class)
    override fun setTargetQualities(targetQualities: List<Q>?) {
        if (targetQualities == null) {
            this.targetQualities.clear()
            adapter.setTargetQualities(null)
        } else {
            // Every target must already be in the quality list. When the check fails, the
            // exception leaves both the local targets and the adapter unchanged.
            if (!targetQualities.all { it in qualities }) {
                throw IllegalArgumentException("Invalid quality")
            }
            this.targetQualities.replace(targetQualities)
            adapter.setTargetQualities(this.targetQualities.asList())
        }
    }

    @Throws(IllegalArgumentException::class)
    override fun setTargetQuality(quality: Q?) {
        if (quality == null) {
            targetQualities.clear()
        } else {
            if (!qualities.contains(quality)) {
                throw IllegalArgumentException("Invalid quality")
            }
            targetQualities.replace(listOf(quality))
        }
        // Both the null and non-null paths reach the adapter through its single-quality method,
        // unlike setTargetQualities.
        adapter.setTargetQuality(quality)
    }

    abstract fun targetQualityChanged(qualities : QualityListImpl<Q>)
    abstract fun trackChanged()
    abstract fun activeQualityChanged(quality : Q?)

    interface Adapter<Q : Quality> {
        fun isEnabled(): Boolean

        fun setEnabled(enabled: Boolean)

        fun setTargetQualities(qualities: List<Q>?)

        fun setTargetQuality(quality: Q?)
    }
}
