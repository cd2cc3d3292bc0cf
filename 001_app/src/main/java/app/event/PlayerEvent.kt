package app.event

/**
 * An overlay event addressed to the player: the overlay collector (ProgramCollector kind 9) runs
 * its callback for each of them while the overlay is enabled.
 */
interface PlayerEvent
