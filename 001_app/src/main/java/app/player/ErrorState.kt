/*
 * An error content state that carries a message, and prints it in the Error(message=…) form.
 */
package app.player

data class ErrorState(val message: String) : ContentUpdateLambda() {
    override fun toString(): String = "Error(message=$message)"
}
