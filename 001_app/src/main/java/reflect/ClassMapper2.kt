/*
 * Looks up a class's Kotlin @Metadata annotation reflectively, returning null when absent.
 */
package reflect

/**
 * Reads the Kotlin metadata header of a loaded class.
 */
object ClassMapper2 {
    @JvmStatic
    fun read(klass: Class<*>): Metadata? = klass.getAnnotation(Metadata::class.java)
}
