package metadata

/**
 * Version of the Kotlin metadata a class was compiled with.
 */
class MetadataVersion
