package app.viewmodel

/**
 * A [CreationExtras] implementation that starts with a copy of the given extras.
 *
 * @param initialExtras The initial set of key-value pairs to copy.
 *
 * @see CreationExtras
 * @see Lifecycle
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = EmptyCreationExtras
) : CreationExtras() {
    /**
     * Initialize with the provided extras.
     */
    init {
        // Entries are copied at construction, so later puts here do not change initialExtras.
        extras.putAll(initialExtras.extras)
    }

    /**
     * Retrieves a value associated with the given key.
     *
     * @param key The [Lifecycle] token identifying the value to retrieve.
     * @return The value associated with the key, or `null` if not present.
     */
    override fun <T : Any> get(key: Lifecycle<T>): T? {
        // The cast is unchecked; a value stored under a key of a different type fails later at the
        // caller's use site, not here.
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
