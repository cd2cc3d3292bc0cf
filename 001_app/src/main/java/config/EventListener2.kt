/*
 * Contract for registering listeners and for logging one event with its expected value and
 * attribute map.
 */
package config

/**
 * Event sink that takes listeners and logs events with their expected value and attributes.
 */
interface EventListener2 {
    fun setListener(listener: Listener?)
    fun addListener(listener: Listener?)
    fun logEvent(id: String, expected: String?, text: String?, value: MutableMap<String?, Any?>?)
}
