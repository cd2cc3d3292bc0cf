package config

/**
 * Dispatcher created by a [Sender]; it carries no state.
 */
class Dispatcher
