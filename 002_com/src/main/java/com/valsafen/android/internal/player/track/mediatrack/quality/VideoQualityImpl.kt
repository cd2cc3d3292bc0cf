/*
 * Video variant of the quality model; its dimensions, frame rate and first frame can be set only
 * from within the class. Its update does nothing when all values match; otherwise it writes the
 * video fields, then delegates the common fields and the event to the base update.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality

internal class VideoQualityImpl(
    id: String,
    uid: Int,
    name: String?,
    bandwidth: Long,
    codecs: String?,
    width: Int,
    height: Int,
    frameRate: Double,
    firstFrame: Double,
) : QualityImpl(id, uid, name, bandwidth, codecs),
    VideoQuality {

    override var width = width
      private set

    override var height: Int = height
      private set

    override var frameRate: Double = frameRate
      private set

    override var firstFrame: Double = firstFrame
      private set

    fun update(
        id: String = this.id,
        name: String? = this.name,
        bandwidth: Long = this.bandwidth,
        codecs: String? = this.codecs,
        width: Int = this.width,
        height: Int = this.height,
        frameRate: Double = this.frameRate,
        firstFrame: Double = this.firstFrame,
    ) {
        // Every field is compared, the common ones included, so an identical call returns before
        // any event is dispatched.
        if (this.id == id &&
            this.name == name &&
            this.bandwidth == bandwidth &&
            this.codecs == codecs &&
            this.width == width &&
            this.height == height &&
            this.frameRate == frameRate &&
            this.firstFrame == firstFrame
        ) return
        // These are set before the base call so that listeners notified synchronously there
        // already read the new values.
        this.width = width
        this.height = height
        this.frameRate = frameRate
        this.firstFrame = firstFrame
        // Resolves to the base update, which applies the common fields and dispatches the event
        update(id, name, bandwidth, codecs)
    }
}
