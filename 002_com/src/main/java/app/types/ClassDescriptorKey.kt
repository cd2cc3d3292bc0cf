/*
 * Wraps a ClassDescriptor as a Continuation whose type is the descriptor's default type, with
 * equality, hashing and text based only on that descriptor.
 */
package app.types

import app.types.descriptors.ClassDescriptor
import app.types.model.KotlinType

class ClassDescriptorKey(val classDescriptor: ClassDescriptor) : Continuation {
  override val type: KotlinType
    get() = classDescriptor.defaultType

  override fun equals(other: Any?): Boolean =
    classDescriptor == (other as? ClassDescriptorKey)?.classDescriptor

  override fun hashCode(): Int = classDescriptor.hashCode()

  override fun toString(): String = "Class{${classDescriptor.defaultType}}"
}
