package app.model

/**
 * Base of the chat targets; a target is identified by its subclass's own fields.
 */
abstract class ChannelBase
