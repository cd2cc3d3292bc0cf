/*
 * Gives the QR and rewards image states shared singletons, loading and failed, under the
 * PlaybackMarker base. The rewards aliases name the same objects, so a check against QrLoading
 * also matches RewardsLoading.
 */
package app.player

/**
 * States of a QR / rewards image that is fetched as a bitmap: loading, failed, or [BitmapSuccess].
 * [PlaybackMarker] is their common base; the screens name it QrCodeState.
 */
typealias QrCodeState = PlaybackMarker

object QrLoading : PlaybackMarker() {
    override fun toString(): String = "Loading"
}

object QrFailed : PlaybackMarker() {
    override fun toString(): String = "Error"
}

/** The rewards image uses the same states: loading, and failed when no image could be loaded. */
typealias RewardsLoading = QrLoading

typealias RewardsNoImage = QrFailed
