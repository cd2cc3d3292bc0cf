/*
 * Accepts an argument, checks that it is a function, and does nothing else.
 */
package app.events

import kotlin.jvm.internal.Lambda

object NoOpBlock : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        p1 as Function1<*, *>
    }
}
