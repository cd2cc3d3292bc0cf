package annotations

/**
 * Marks API kept for backward compatibility; newer API should be used instead.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class LegacyApi
