/*
 * Analytics event with a fixed name and no parameters.
 */
package analytics.events

/**
 * Fired once a sign-in or sign-up code has been verified.
 */
class SignInSucceeded : AnalyticsEvent {
    override fun getName() = "SignInSucceeded"
    override fun getParams() = emptyMap<String, Any>()
}
