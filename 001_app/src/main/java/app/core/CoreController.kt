/*
 * Single-method contract; implementations do their refresh work in update.
 */
package app.core

/**
 * Updates itself when the broadcast it is registered for arrives.
 */
interface CoreController {
    fun update()
}
