/*
 * Contract that turns a model into a String and supplies a Dispatcher, which may be null.
 */
package config

/**
 * Serializes models for sending and creates the dispatcher that sends them.
 */
interface Sender {
    fun createDispatcher(): Dispatcher?
    fun serialize(model: Any): String
}
