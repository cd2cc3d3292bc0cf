/*
 * Shared base for the audio and video qualities; it holds the mutable common fields and announces
 * each change to listeners through its event dispatcher.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.event.track.mediatrack.quality.QualityEventTypes
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.event.BaseEventDispatcher
import com.valsafen.android.internal.event.track.mediatrack.quality.QualityUpdateEvent
import java.util.Date

internal abstract class QualityImpl(
    override var id: String,
    override val uid: Int,
    override var name: String?,
    override var bandwidth: Long,
    override var codecs: String?,
) : BaseEventDispatcher<Any>(), Quality {

    /**
     * The defaults keep the current values, so callers pass only what changed; every call
     * dispatches an update event synchronously, even when nothing differs.
     */
    fun update(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs,
    ) {
        this.id = id
        this.name = name
        this.bandwidth = bandwidth
        this.codecs = codecs
        dispatchEventSync(QualityUpdateEvent(QualityEventTypes.UPDATE, Date()))
    }
}
