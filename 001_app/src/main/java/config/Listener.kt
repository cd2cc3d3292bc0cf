package config

/**
 * Listener registered on an [EventListener2].
 */
interface Listener
