package result

/**
 * A class found with its Kotlin metadata header.
 */
class KotlinClassResult(val header: Metadata, val kind: Int)
