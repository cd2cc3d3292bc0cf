/*
 * A two-value tag that places a hub section on the home hub or in the league zone.
 */
package app.model

/**
 * Which hub a section belongs to: the home hub or the league zone.
 */
enum class SectionType {
    HOME_HUB,
    MILB_ZONE,
}
