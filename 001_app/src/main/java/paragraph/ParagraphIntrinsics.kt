/*
 * Holds a paragraph's font resolver with a mutable head of its resolved-typeface chain.
 */
package paragraph

import androidx.compose.ui.text.font.FontFamily

/**
 * Typeface state of a paragraph: the resolver its font lookups go through and the chain of the
 * typefaces resolved for it so far (newest first).
 */
class ParagraphIntrinsics(val fontResolver: FontFamily.Resolver) {
    /**
     * Null means no typeface has been tracked yet.
     */
    var resolvedTypefaces: TypefaceTracker? = null
}
