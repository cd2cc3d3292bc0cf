/*
 * Declares a single lookup that redirects one class descriptor to its replacement.
 */
package mapping

import descriptor.ClassDescriptor

/**
 * Maps a class to the class that stands for it, or null when it maps to itself.
 */
interface ClassMapper {
    fun mapClass(descriptor: ClassDescriptor): ClassDescriptor?
}
