/*
 * Wraps the input scope and scroll dispatcher in a MultiLambda and passes it to the state
 * collector.
 */
package app.compat

import app.input.InputScope
import app.player.MultiLambda

@Suppress("unused")
suspend fun InputScope.dispatchCoroutine(parent: ReceiverStateCollector, action: ScrollDispatcher) {
    parent.invoke(
        MultiLambda(
            8,
            this, action
        )
    )
}
