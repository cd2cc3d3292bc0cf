/*
 * Search, insertion and sorting helpers for lists ordered by a comparator. binarySearchFloor finds
 * the leftmost match and binarySearchInsertIndex finds the slot after the rightmost one, so
 * together they bound a run of equal elements.
 */
package com.valsafen.android.internal.util

/**
 * Whether the list holds this very instance (identity, not equality).
 */
internal fun <T> List<T>.containsExact(element: T): Boolean = any { it === element }

/**
 * Binary search in a list sorted by [comparator] for the first element that compares equal to
 * [key]. When there is none, a [bounded] search returns `-(insertionPoint) - 1`; an unbounded one
 * returns the index of the last element before [key], or -1.
 */
internal fun <T> List<T>.binarySearchFloor(key: T, comparator: Comparator<in T>, bounded: Boolean = true): Int {
    var low = 0
    var high = size
    while (low < high) {
        val mid = (low + high) ushr 1
        if (comparator.compare(this[mid], key) < 0) {
            low = mid + 1
        } else {
            high = mid
        }
    }
    // The loop leaves low at the first element that is not below key; for [1, 3, 3, 5] and key 3
    // that is index 1, which is a match.
    if (low < size && comparator.compare(this[low], key) == 0) {
        return low
    }
    // For key 4, low is 3: a bounded search gives -4 and an unbounded one gives 2, the last 3; a
    // key below every element gives -1 when unbounded.
    return if (bounded) -low - 1 else low - 1
}

/**
 * The index at which [element] goes into a list sorted by [comparator]: after the elements that
 * compare equal to it, so insertion keeps the order of equal elements.
 */
internal fun <T> binarySearchInsertIndex(list: List<T>, element: T, comparator: Comparator<in T>): Int {
    var low = 0
    var high = list.size
    while (low < high) {
        val mid = (low + high) ushr 1
        // Equal elements move low to the right, so inserting 3 into [1, 3, 3, 5] gives index 3.
        if (comparator.compare(list[mid], element) <= 0) {
            low = mid + 1
        } else {
            high = mid
        }
    }
    return low
}

/**
 * Sorts the list by [comparator] through a sorted copy, which also works for lists whose iterators
 * can't set elements.
 */
internal fun <T> MutableList<T>.sortWithSafe(comparator: Comparator<in T>) {
    val sorted = sortedWith(comparator)
    clear()
    addAll(sorted)
}
