/*
 * Acts as a suspend two-argument callable chosen by kind. Kind 0, which the no-arg constructor
 * gives, returns the first argument as a nullable target. Kind 1 calls into the stored object. Any
 * other kind sets a shared BooleanRef to true.
 */
package app.player

import kotlin.jvm.internal.Ref

class SuspendFlowLambda(
    var first: Any?,
    val kind: Int
) {
    constructor() : this(null, 0)

    suspend operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as CrowdChatTarget?
            }
            1 -> {
                (first as T.s0_2).n.invoke()
                Unit
            }
            else -> {
                val started = first as Ref.BooleanRef
                started.element = true
                Unit
            }
        }
    }
}
