/*
 * Holds shared empty arrays, binary searches over a sorted prefix of an int or long array, and
 * helpers that throw standard exceptions.
 */
package app.util

import java.util.NoSuchElementException

object ArrayUtils {
    
    val EmptyIntArray = intArrayOf()
    val EmptyLongArray = longArrayOf()
    val EmptyObjectArray = emptyArray<Any>()

    // Returns the index of value, or the inverted insertion point when it is absent.
    fun binarySearchInt(count: Int, value: Int, array: IntArray): Int {
        var low = 0
        // Only the first count elements are searched, and they must be in ascending order. A count
        // of 0 returns -1.
        var high = count - 1
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low plus high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // For [1, 3, 5] searching 4, low ends at 2 and the result is -3. Applying inv() to it
        // gives back insertion point 2.
        return low.inv()
    }

    /**
     * Same search as binarySearchInt, but the array comes first in the arguments.
     */
    fun binarySearchLong(array: LongArray, count: Int, value: Long): Int {
        var low = 0
        var high = count - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                low = mid + 1
            } else if (midVal > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }

    /**
     * Returning Nothing lets callers use these in expression position, such as after an elvis
     * operator.
     */
    fun throwIllegalArgument(msg: String): Nothing {
        throw IllegalArgumentException(msg)
    }

    fun throwIndexOutOfBounds(msg: String): Nothing {
        throw IndexOutOfBoundsException(msg)
    }

    fun throwNoSuchElement(msg: String): Nothing {
        throw NoSuchElementException(msg)
    }
}
