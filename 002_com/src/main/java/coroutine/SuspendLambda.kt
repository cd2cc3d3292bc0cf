/*
 * Suspend-lambda base built on BaseContinuationImpl with a fixed arity; when it has no completion,
 * toString renders it as a lambda through Reflection.
 */
package coroutine

import app.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
	override val arity: Int,
	completion: Continuation<Any?>?
) : BaseContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String {
        return if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else super.toString()
    }
}
