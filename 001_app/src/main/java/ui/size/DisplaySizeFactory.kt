/*
 * Produces a square Size whose sides both equal the larger display dimension in pixels, and
 * ignores the constraints. Two factories are equal when their contexts are.
 */
package ui.size

import android.content.Context
import app.auth.BitmapLoadContinuation
import kotlin.math.max

class DisplaySizeFactory(private val context: Context) : SizeFactory {

    override fun create(
        constraints: BitmapLoadContinuation
    ): Size {
        val displayMetrics = context.resources.displayMetrics
        // For example, a 1080×2400 display gives 2400 for both width and height.
        val biggest = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = PixelDimension(biggest)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DisplaySizeFactory && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
