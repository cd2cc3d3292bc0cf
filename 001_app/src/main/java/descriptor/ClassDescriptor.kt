/*
 * A classifier descriptor that also exposes its type constructor.
 */
package descriptor

/**
 * A declared class and its type constructor.
 */
interface ClassDescriptor : ClassifierDescriptor {
    fun getTypeConstructor(): TypeConstructor
}
