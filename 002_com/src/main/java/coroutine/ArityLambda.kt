/*
 * Lambda base built on ContinuationImpl with a fixed arity; when it has no completion, toString
 * renders it as a lambda through Reflection.
 */
package coroutine

import app.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda(
	override val arity: Int,
	completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String {
        return if (completion == null) {
            Reflection.renderLambdaToString(this)
        } else super.toString()
    }
}
