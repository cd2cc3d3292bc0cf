/*
 * A SemanticsOwner predicate that accepts every owner by returning true.
 */
package app.pointer

class TrueCallback protected constructor() : Function1<SemanticsOwner, Boolean> {

    override fun invoke(param: SemanticsOwner): Boolean {
        return true
    }
}
