package app.viewmodel

/**
 * A key-value container for passing extra creation data.
 *
 * Values are looked up by [Lifecycle] keys through [get].
 *
 * @see MutableCreationExtras
 * @see Lifecycle
 * @see ViewModelInitializer
 */
sealed class CreationExtras {
    /**
     * Shared by every subclass; equals, hashCode and toString all read this map.
     */
    internal val extras: MutableMap<Lifecycle<*>, Any?> = mutableMapOf()

    /**
     * Retrieves a value associated with the given key, or `null` if not found.
     *
     * @param key The [Lifecycle] token identifying the value to retrieve.
     * @return The value associated with the key, or `null` if not present.
     */
    abstract operator fun <T : Any> get(key: Lifecycle<T>): T?

    /**
     * Checks if two [CreationExtras] instances are equal.
     *
     * Two instances are equal if they contain the same key-value pairs.
     *
     * @param other The object to compare with.
     * @return `true` if both objects are [CreationExtras] and contain equal data.
     */
    override fun equals(other: Any?): Boolean {
        // Equality compares only the maps, so any two subclasses holding equal entries are equal,
        // regardless of type.
        return other is CreationExtras && extras == other.extras
    }

    /**
     * Returns the hash code based on the underlying map.
     *
     * @return The hash code of the internal key-value map.
     */
    override fun hashCode(): Int {
        // Hashes the same map that equals compares, keeping the two consistent.
        return extras.hashCode()
    }

    /**
     * Returns a string representation of this [CreationExtras].
     *
     * @return A string showing the internal map contents.
     */
    override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
