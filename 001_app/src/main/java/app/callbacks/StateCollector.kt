package app.callbacks

import concurrency.TaskScope
import continuation.ContinuationHandle
import coroutine.SuspendingBlock
import intrinsics.SuspendMarker
import pointer.PointerContext
import results.Outcomes

/**
 * Suspending block that runs [action] with the scope it is started in and [store].
 */
class StateCollector(
    @JvmField val action: ScopedBlock,
    @JvmField val store: PointerContext,
    completion: ContinuationHandle?,
) : SuspendingBlock(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0
    @JvmField var value: Any? = null

    /**
     * A fresh block is built for each start, so one instance is never resumed by two callers; the
     * scope is kept in value for the first step.
     */
    override fun create(scope: Any?, completion: ContinuationHandle?): ContinuationHandle {
        val z = StateCollector(action, store, completion)
        z.value = scope
        return z
    }

    override fun invoke(o: Any?, o2: Any?): Any? =
        (create(o as TaskScope, o2 as ContinuationHandle) as StateCollector).invokeSuspend(Unit)

    /**
     * Label 0 starts the action and suspends unless it completes at once; label 1 is the resume after the action completes,
     * and any failure passed in is rethrown there.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.SUSPENDED
        when (label) {
            0 -> {
                Outcomes.throwOnFailure(result)
                val scope = value as TaskScope
                // The label is set before the action is called, so a resume that arrives during
                // the call takes the completion branch.
                label = 1
                if (action.invoke(scope, store, this) === suspended) return suspended
                return Unit
            }
            1 -> {
                Outcomes.throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
