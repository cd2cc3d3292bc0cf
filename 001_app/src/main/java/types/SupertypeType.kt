/*
 * Declares access to the type constructor of a supertype.
 */
package types

import descriptor.TypeConstructor

/**
 * A type used as a supertype.
 */
interface SupertypeType {
    fun getConstructor(): TypeConstructor
}
