package app.player

import android.graphics.Bitmap

/**
 * Marker carrying a decoded bitmap.
 */
data class Success(val bitmap: Bitmap) : PlaybackMarker()
