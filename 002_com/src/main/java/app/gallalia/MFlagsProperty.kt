/*
 * Wraps the flags Int of an MFlags object as a mutable property reference whose get and set cast
 * their untyped arguments.
 */
package app.gallalia

import app.gallalia.model.MFlags
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * A mutable reference to the `flags` property of [MFlags].
 */
class MFlagsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
  MutablePropertyReference1Impl(owner, name, signature, flags) {

  override fun get(receiver: Any?): Any? = (receiver as MFlags).flags

  override fun set(receiver: Any?, value: Any?) {
    (receiver as MFlags).flags = (value as Number).toInt()
  }

  companion object {
    /**
     * One shared reference, built as soon as the companion loads, with 0 passed as its flags
     * argument.
     */
    @JvmField
    val INSTANCE = MFlagsProperty(MFlags::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
  }
}
