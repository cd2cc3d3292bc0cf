/*
 * A supplier with one method that returns a single Long value through readDuration.
 */
package graphics

/**
 * Produces a packed colour value; 16 (the packed unspecified colour) means none is set.
 */
interface Source {
    fun readDuration(): Long
}
