/*
 * Exposes DateRangeCueExtractor.mode as the mode of the DATERANGE track, so reads and writes on
 * the track go straight to the extractor.
 */
package com.valsafen.android.internal.hls

import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

internal class TrackModeAdapter(private val extractor: DateRangeCueExtractor) : TextTrackImpl.Adapter {

    override var mode: TextTrackMode
        get() = extractor.mode
        set(mode) {
            extractor.mode = mode
        }
}
