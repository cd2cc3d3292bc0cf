/*
 * Supplies the fixed text saying that Datadog is not initialized.
 */
package datadog.core.upload

internal object NotInitializedMessage : () -> String {
    override fun invoke(): String {
        return "Datadog has not been initialized."
    }
}
