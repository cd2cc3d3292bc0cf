/*
 * Wraps a nullable screen brightness as an accessibility state, whose equality, hash and text all
 * depend on that one field.
 */
package display

import events.AccessibilityState

class DisplayInfo(
    val screenBrightness: Float?
) : AccessibilityState
{
    override fun equals(other: Any?): Boolean
    {
        return when
        {
            this === other -> true
            other !is DisplayInfo -> false
            else -> screenBrightness == other.screenBrightness
        }
    }

    override fun hashCode(): Int
    {
        // A null brightness hashes to 0, and two null values compare equal, so equals and hashCode
        // stay consistent.
        return screenBrightness.hashCode()
    }

    override fun toString(): String
    {
        return "DisplayInfo(" +
                "screenBrightness=$screenBrightness" +
                ")"
    }
}
