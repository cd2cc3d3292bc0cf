package config

/**
 * Connection helper handed out by [ConfigDb.createHelper]; it carries no state.
 */
class ConnectionHelper
