/*
 * Holds one HLS flag that says whether subtitle preloading is delayed; the Builder starts it at
 * false, so build() without a setter call yields false.
 */
package com.valsafen.android.api.source.hls

data class HlsPlaybackConfiguration(val isDelaySubtitlePreload: Boolean) {
    class Builder {
        private var delaySubtitlePreload = false
        fun delaySubtitlePreload(delaySubtitlePreload: Boolean): Builder {
            this.delaySubtitlePreload = delaySubtitlePreload
            return this
        }

        fun build(): HlsPlaybackConfiguration {
            return HlsPlaybackConfiguration(delaySubtitlePreload)
        }
    }

}
