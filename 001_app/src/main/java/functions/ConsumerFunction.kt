/*
 * Single-argument consumer whose kind selects the behaviour: kind 0 checks that the argument is a
 * list, and any other kind throws NullPointerException.
 */
package functions

import kotlin.jvm.internal.Lambda

class ConsumerFunction(
    arity: Int,
    val kind: Int
) : Lambda<Unit>(arity), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> p1 as List<*>
            else -> throw NullPointerException()
        }
    }

    companion object {
        val listHandler = ConsumerFunction(1, 0)
        val unitHandler = ConsumerFunction(1, 1)
    }
}
