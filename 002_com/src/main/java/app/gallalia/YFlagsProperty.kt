/*
 * Reads and assigns the flags Int of a YFlags receiver as a mutable property reference with
 * untyped get and set.
 */
package app.gallalia

import app.gallalia.model.YFlags
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * A mutable reference to the `flags` property of [YFlags].
 */
class YFlagsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
  MutablePropertyReference1Impl(owner, name, signature, flags) {

  override fun get(receiver: Any?): Any? = (receiver as YFlags).flags

  /**
   * The value must be a Number, and toInt truncates it, so 3.9 becomes 3.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as YFlags).flags = (value as Number).toInt()
  }

  companion object {
    @JvmField
    val ZERO: Int = 0

    init {
      YFlagsProperty(YFlags::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
    }
  }
}
