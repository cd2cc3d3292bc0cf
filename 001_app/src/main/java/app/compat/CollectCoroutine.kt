package app.compat

import A5.MultiLambda

// Runs [flow] with a callback bound to the drag receiver and [state].
class CollectCoroutine {
    private val flow: UiMode

    private val state: OffsetSource

    constructor(flow: UiMode, state: OffsetSource) {
        this.flow = flow
        this.state = state
    }

    suspend fun collect(receiver: DragEvent) {
        // A new callback is built on every collect, so each run sees the current receiver.
        val callback = MultiLambda(9, receiver, state)
        flow.invoke(callback)
    }
}
