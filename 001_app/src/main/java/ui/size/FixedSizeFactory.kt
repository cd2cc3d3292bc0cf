/*
 * Returns the stored Size for every request, whatever the constraints. Factories with equal sizes
 * compare equal and hash alike.
 */
package ui.size

import app.auth.BitmapLoadContinuation

class FixedSizeFactory(private val size: Size) : SizeFactory {
    override fun create(constraints: BitmapLoadContinuation): Size {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeFactory && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
