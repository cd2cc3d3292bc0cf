package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration

/**
 * Orders integrations by the priority of their type.
 */
class PriorityComparator : Comparator<Integration> {
    /**
     * Types with a lower priority value sort first; equal priorities compare as 0.
     */
    override fun compare(o1: Integration, o2: Integration): Int {
        return compareValues(
            getPriority(o1.type),
            getPriority(o2.type)
        )
    }
}
