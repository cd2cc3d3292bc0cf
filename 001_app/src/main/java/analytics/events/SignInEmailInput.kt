/*
 * Analytics event with a fixed name and one parameter, choice, taken from the constructor.
 */
package analytics.events

/**
 * Fired when the user makes a choice on the sign-in screen.
 */
data class SignInEmailInput(
    val choice: String,
) : AnalyticsEvent {
    override fun getName() = "SignInEmailInput"
    override fun getParams() = mapOf("choice" to choice)
}
