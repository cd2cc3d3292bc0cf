/*
 * Contract that exposes the tracked items and creates ConnectionHelper instances.
 */
package config

/**
 * Tracks items and creates the connection helper used while tracking.
 */
interface Tracker {
    fun createHelper(): ConnectionHelper
    fun getItems(): List<Any?>
}
