/*
 * Maps each bridge event to the wire name sent to the web app.
 */
package overlay

/**
 * Events the overlay web view sends to the web app.
 */
enum class BridgeEvent(val value: String) {
    APP_FOCUS("app.focus"),
    APP_KEEPALIVE("app.keepalive")
}
