/*
 * Declaration order sets ordinal() and values() order, matching the order of the hubs.
 */
package app.tabs

/** The hub tabs of the side menu, in the order of the hubs they open. */
enum class HubTab {
    Home,
    MILB,
    EPG,
}
