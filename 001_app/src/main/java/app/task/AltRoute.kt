/*
 * A single read-only name property; implementations decide where the name comes from.
 */
package app.task

/**
 * Something that carries a name.
 */
interface AltRoute {
    val name: String
}
