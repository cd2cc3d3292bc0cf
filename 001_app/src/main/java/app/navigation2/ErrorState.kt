/*
 * Failure outcome of a deep-link load, carrying a displayable message.
 */
package app.navigation2

data class ErrorState(
    val message: String,
) : DeepLinkState {
    override fun toString(): String = "Error(message=$message)"
}
