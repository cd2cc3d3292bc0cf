package ui.size

import dimension.Dimension

/**
 * Represents a width and a height.
 */
data class Size(
    val width: Dimension,
    val height: Dimension,
) {
    companion object {
        /**
         * Neither width nor height is given; both use UnspecifiedDimension.
         */
        val UNSPECIFIED = Size(UnspecifiedDimension, UnspecifiedDimension)
    }
}
