/*
 * Draws a fixed region of an ImageBitmap, from its top-left corner out to srcSize, stretched to
 * fill the draw scope's current size. The base Painter forwards alpha and color filter changes
 * through the two setters. The setters only store the values, and onDraw passes them with
 * filterQuality on every image draw. getIntSize reports the region's size as the painter's natural
 * size.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcSize: IntSize
) : Painter() {
    var filterQuality: FilterQuality = FilterQuality.Low
    private var alpha = 1f
    private var colorFilter: ColorFilter? = null

    init {
        // The region must have no negative side and must fit inside the image, because drawing
        // always starts at offset zero. Otherwise construction fails with
        // IllegalArgumentException.
        require(srcSize.width >= 0 && srcSize.height >= 0 && srcSize.width <= image.width && srcSize.height <= image.height)
    }

    private val intSize: IntSize = srcSize

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    override fun getIntSize(): Size {
        return intSize.toSize()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        // Alpha and color filter are left out of equality, so two painters match when they show
        // the same image region with the same filter quality.
        return image == other.image && srcSize == other.srcSize && filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = result * 31 + IntOffset.Zero.hashCode()
        result = result * 31 + srcSize.hashCode()
        return result * 31 + filterQuality.hashCode()
    }

    override fun onDraw(drawScope: DrawScope) {
        // The float scope size is rounded to whole pixels, so a 100.4 by 50.6 area becomes a 100
        // by 51 destination.
        val width = Math.round(drawScope.size.width)
        val height = Math.round(drawScope.size.height)
        val size = IntSize(width, height)
        drawScope.drawImage(
            image = image,
            srcOffset = IntOffset.Zero,
            srcSize = srcSize,
            dstSize = size,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    override fun toString(): String {
        val q = when (filterQuality) {
            FilterQuality.None -> "None"
            FilterQuality.Low -> "Low"
            FilterQuality.Medium -> "Medium"
            FilterQuality.High -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(image=" + image + ", srcOffset=" + IntOffset.Zero + ", srcSize=" + srcSize + ", filterQuality=" + q + ')'
    }
}
