/*
 * Two tabs; declaration order fixes their ordinals and the order of entries.
 */
package app.consent

/** Tabs of the favourites panel. */
enum class TeamTab {
    Teams,
    Prospects,
}
