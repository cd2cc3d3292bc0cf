/*
 * Resolves classes by name through a given loader, returning null instead of throwing.
 */
package reflection

/**
 * Loads classes by binary name without initializing them.
 */
object ClassLoaderUtils {
    @JvmStatic
    fun loadClass(name: String, loader: ClassLoader): Class<*>? =
        try {
            // Passing false keeps static initializers from running.
            Class.forName(name, false, loader)
        } catch (e: ClassNotFoundException) {
            null
        }
}
