/*
 * Forms a singly linked list of resolved typefaces, each keeping a snapshot of its value at
 * creation.
 */
package paragraph

import androidx.compose.runtime.State

/**
 * One resolved typeface in a paragraph's chain: the resolver's result, the typeface it held when
 * it was resolved ([initial]) and the link to the typefaces resolved before it.
 */
class TypefaceTracker(val resolveResult: State<Any>, val next: TypefaceTracker?) {
    /**
     * Read once at construction, so it keeps that value even if [resolveResult] later changes.
     */
    val initial: Any = resolveResult.value
}
