/*
 * Function objects the shell hands out as click callbacks: one binds a content item to a play or
 * resume handler, and the other two run a pair of actions in sequence.
 */
package app.hub

import app.model.ContentItem

/** Runs [callback] with the item it was made for (play or resume in the details panel). */
class ItemCallback(
    private val callback: (ContentItem) -> Unit,
    private val item: ContentItem,
    private val kind: Int,
) : () -> Unit {
    /**
     * The item is fixed at construction, so a later change of selection does not alter a callback
     * already handed out.
     */
    override fun invoke() = callback(item)
}

/** Runs [first], then [second]: closing a panel, then opening what it leads to. */
class CombinedAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}

/** Runs [first], then [second]; the profile panel's sign-in closes the panel, then opens sign-in. */
class PairedAction(
    private val first: () -> Unit,
    private val second: () -> Unit,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
