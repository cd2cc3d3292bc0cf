/*
 * Factory contract that builds a Loader from the registry.
 */
package loader

/**
 * Factory of a model loader, built against the loader registry.
 */
interface StateListener {
    fun createBinder(registry: LoaderRegistry): Loader
}
