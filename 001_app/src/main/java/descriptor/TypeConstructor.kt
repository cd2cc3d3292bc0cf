/*
 * Contract of a type constructor: its supertypes, plus the declaring classifier, which may be
 * null.
 */
package descriptor

import types.SupertypeType

/**
 * The constructor of a type: its supertypes and the classifier that declares it.
 */
interface TypeConstructor {
    fun getSupertypes(): Collection<SupertypeType>
    fun getDeclarationDescriptor(): ClassifierDescriptor?
}
