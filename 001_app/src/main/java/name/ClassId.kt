/*
 * Models package-qualified class names as thin wrappers over their dotted text.
 */
package name

/**
 * A class identified by its package and its (possibly nested) name relative to the package.
 */
class ClassId(val packageFqName: FqName, val relativeClassName: FqName)

/**
 * A dotted name.
 */
class FqName(val qualified: FqNameUnsafe) {
    /**
     * Delegates to the underlying text, with no escaping or validation.
     */
    override fun toString(): String = qualified.text
}

/**
 * The text of a dotted name; the empty name is the root package.
 */
class FqNameUnsafe(val text: String) {
    fun isRoot(): Boolean = text.isEmpty()
}
