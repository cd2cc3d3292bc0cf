/*
 * Holds the level choices of the zone's filter under three names; each constant's label is the
 * text an item's level is matched against.
 */
package app.video.list

/**
 * Level filter of the MiLB zone: all levels, or one minor-league level. [label] is compared with
 * an item's level after both are upper-cased with spaces turned into dashes.
 */
enum class ZoneLevel(val label: String) {
    All("All"),
    TripleA("Triple-A"),
    DoubleA("Double-A"),
    HighA("High-A"),
    SingleA("Single-A"),
}

/** Other names the screens use for [ZoneLevel]. */
typealias LevelFilter = ZoneLevel

typealias LevelOption = ZoneLevel
