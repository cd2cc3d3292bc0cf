/*
 * Wraps a string identifier so batch ids are typed and compared by value.
 */
package app.events

data class BatchId(val id: String) {
}
