/*
 * As a fun interface, it accepts any no-argument lambda.
 */
package action

/**
 * Deferred action handed back to the caller, who runs it later to undo a registration.
 */
fun interface Action {
    fun perform()
}
