/*
 * Root contract of declarations; each one can return its original declaration.
 */
package descriptor

/**
 * A declared classifier (class, type alias or type parameter).
 */
interface ClassifierDescriptor {
    fun getOriginal(): ClassifierDescriptor
}
