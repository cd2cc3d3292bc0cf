/*
 * PlaybackMarker subtype that wraps a Bitmap, with data-class equality and copying.
 */
package app.player

import android.graphics.Bitmap

data class BitmapSuccess(val bitmap: Bitmap) : PlaybackMarker()
