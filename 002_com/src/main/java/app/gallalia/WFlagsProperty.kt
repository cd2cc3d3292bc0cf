/*
 * Lets code read and assign the flags Int of a WFlags receiver through the get and set of a
 * mutable property reference.
 */
package app.gallalia

import app.gallalia.model.WFlags
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * A mutable reference to the `flags` property of [WFlags].
 */
class WFlagsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
  MutablePropertyReference1Impl(owner, name, signature, flags) {

  override fun get(receiver: Any?): Any? = (receiver as WFlags).flags

  override fun set(receiver: Any?, value: Any?) {
    (receiver as WFlags).flags = (value as Number).toInt()
  }

  companion object {
    /**
     * Shared reference, created once when the companion loads, with 0 passed for the flags
     * argument.
     */
    @JvmField
    val INSTANCE = WFlagsProperty(WFlags::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
  }
}
