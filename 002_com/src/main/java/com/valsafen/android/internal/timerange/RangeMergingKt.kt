/*
 * Combines and validates start-ordered lists of TimeRangeImpl intervals whose endpoints may each
 * be included or excluded. mergeSorted interleaves two lists ordered by start into one list, and
 * mergeOverlapping then folds neighbouring ranges that overlap or touch within a tolerance.
 * checkNormalized throws IllegalArgumentException for a list that is unsorted, overlapping, or
 * touching at a point either range contains, or that uses infinite endpoints wrongly. union feeds
 * mergeSorted output straight into mergeOverlapping, so the merge can assume its input is ordered
 * by start.
 */
package com.valsafen.android.internal.timerange

internal fun mergeOverlapping(ranges: List<TimeRangeImpl>, tolerance: Double): List<TimeRangeImpl> {
    // No ranges or a single range cannot be overlapping
    if (ranges.size < 2) {
        return ranges
    }

    val res = ArrayList<TimeRangeImpl>(ranges.size)
    // prev is the range being grown; it only reaches res when a gap is found, or after the loop.
    var prev = ranges[0]
    for (i in 1..<ranges.size) {
        val curr = ranges[i]
        // Strict comparisons mean only ranges lying strictly inside prev are skipped; a range that
        // shares an endpoint with prev goes on to the flag logic below.
        if (prev.start < curr.start && curr.end < prev.end) {
            // Curr is fully contained in prev, skip it
            continue
        }
        // Equal endpoints result in inclusions, disjoint endpoints result in exclusion
        val includeStart = prev.includeStart || (prev.start == curr.start && curr.includeStart)
        // includeEndOfMerged is the end flag prev keeps if it is closed off here, and
        // includeStartOfNext is the start flag curr gets if it begins a new range.
        val includeEndOfMerged = prev.includeEnd || (prev.end == curr.end && curr.includeEnd)
        val includeStartOfNext = curr.includeStart || (prev.start == curr.start && prev.includeStart)
        val includeEnd = curr.includeEnd || (prev.end == curr.end && prev.includeEnd)

        // With tolerance 1, prev [0,5) and curr [5.5,8) merge to [0,8) because 5.5 < 6.
        val comparison = curr.start.compareTo(prev.end + tolerance)
        // At an exact touch, the ranges merge only if one of them holds the shared point: [0,5)
        // and (5,8] stay apart, while [0,5) and [5,8] become [0,8].
        if (comparison < 0 || (comparison == 0 && (includeEndOfMerged || includeStartOfNext))) {
            // Curr and prev overlap, just expand prev
            prev = prev.copy(end = curr.end, includeStart = includeStart, includeEnd = includeEnd)
        } else {
            // No overlap: finish prev and continue from curr
            res.add(prev.copy(includeStart = includeStart, includeEnd = includeEndOfMerged))
            prev = curr.copy(includeStart = includeStartOfNext, includeEnd = includeEnd)
        }
    }
    // The last grown range is never added inside the loop.
    res.add(prev)
    return res
}

// Validates that the ranges are sorted, disjoint and each well-formed
internal fun checkNormalized(ranges: List<TimeRangeImpl>) {
    // Index 0 has no previous range, so only its own shape is checked.
    ranges.forEachIndexed { index, range ->
        val previous = ranges.getOrNull(index - 1)
        if (previous != null) {
            if (range.start == previous.end) {
                require(!range.includeStart && !previous.includeEnd) {
                    "Two ranges can only touch if the common end point is missing in both."
                }
            } else {
                require(range.start > previous.end) {
                    "The start of a range must be greater than the end of all earlier ranges."
                }
            }
        }
        // [3,3] passes, while (3,3] or [3,3) fails.
        if (range.start == range.end) {
            require(range.includeStart && range.includeEnd) {
                "A single-point range must include both start and end points."
            }
        } else {
            require(range.start < range.end) {
                "The start of a range must be less than the end of that same range."
            }
        }
        if (range.start == Double.NEGATIVE_INFINITY) {
            require(!range.includeStart) {
                "A range starting at -Infinity must have includeStart set to false."
            }
        } else {
            require(range.start != Double.POSITIVE_INFINITY) {
                "The start of a range must not be +Infinity."
            }
        }
        if (range.end == Double.POSITIVE_INFINITY) {
            require(!range.includeEnd) {
                "A range ending at +Infinity must have includeEnd set to false."
            }
        } else {
            require(range.end != Double.NEGATIVE_INFINITY) {
                "The end of a range must not be -Infinity."
            }
        }
    }
}

// Merge the sorted lists
internal fun mergeSorted(ranges1: List<TimeRangeImpl>, ranges2: List<TimeRangeImpl>): List<TimeRangeImpl> {
    val res = ArrayList<TimeRangeImpl>(ranges1.size + ranges2.size)
    var i = 0
    var j = 0
    // Equal starts are ordered by the smaller end; fully equal ranges take range2 first.
    while (i < ranges1.size && j < ranges2.size) {
        val range1 = ranges1[i]
        val range2 = ranges2[j]
        if (range1.start < range2.start || (range1.start == range2.start && range1.end < range2.end)) {
            res.add(range1)
            i++
        } else {
            res.add(range2)
            j++
        }
    }

    // One list is exhausted here, so only the other adds elements.
    res.addAll(ranges1.subList(i, ranges1.size))
    res.addAll(ranges2.subList(j, ranges2.size))

    return res
}
