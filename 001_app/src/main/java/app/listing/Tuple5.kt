/*
 * Holds four Boolean flags and one optional Long in positional order.
 */
package app.listing

data class Tuple5(
    val first: Boolean,
    val second: Boolean,
    val third: Long?,
    val fourth: Boolean,
    val fifth: Boolean
)
