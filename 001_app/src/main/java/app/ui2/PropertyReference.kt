/*
 * A bound property reference whose get depends on kind: kinds 0 and 1 both read the value of an
 * ObservableState receiver, and any other kind returns the receiver's simple class name.
 */
package app.ui2

import kotlin.jvm.internal.PropertyReference0Impl
import app.callbacks.ObservableState

/**
 * Bound property reference whose getter is selected by [kind].
 */
class PropertyReference(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {

    override fun get(): Any? = when (kind) {
        0 -> (receiver as ObservableState).value
        1 -> (receiver as ObservableState).value

        else -> receiver.javaClass.simpleName
    }
}
