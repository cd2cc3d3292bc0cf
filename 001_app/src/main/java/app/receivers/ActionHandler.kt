/*
 * A per-source action receiver: key and tag name the source, and dispatch takes each action.
 */
package app.receivers

/**
 * Receives the actions parsed from the broadcasts of one source.
 */
interface ActionHandler {
    val sourceKey: String?
    val sourceTag: String?

    fun dispatch(action: ParsedAction)
}
