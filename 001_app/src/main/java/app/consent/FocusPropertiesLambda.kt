/*
 * Supplies focus-movement rules for a composable. Each call writes to the given FocusProperties,
 * blocks some directions with FocusRequester.Cancel and sends one direction to next. The integer
 * variant picks which set of rules is written.
 */
package app.consent

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

/**
 * Focus properties lambda. [variant] selects which directions are cancelled
 * and which one leads to [next].
 */
class FocusPropertiesLambda(
    private val next: FocusRequester,
    private val variant: Int
) : (FocusProperties) -> kotlin.Unit {
    override fun invoke(p1: FocusProperties): kotlin.Unit {
        val focusProperties = p1
            // Variants 0 and 2 write the same rules: only down moves, and it goes to next.
            when (variant) {
                0 -> {
                    focusProperties.left = FocusRequester.Cancel
                    focusProperties.right = FocusRequester.Cancel
                    focusProperties.up = FocusRequester.Cancel
                    focusProperties.down = next
                }
                2 -> {
                    focusProperties.left = FocusRequester.Cancel
                    focusProperties.right = FocusRequester.Cancel
                    focusProperties.up = FocusRequester.Cancel
                    focusProperties.down = next
                }
                // Variants 1 and 3 mirror those rules and allow only up.
                1, 3 -> {
                    focusProperties.left = FocusRequester.Cancel
                    focusProperties.right = FocusRequester.Cancel
                    focusProperties.up = next
                    focusProperties.down = FocusRequester.Cancel
                }
                // Variant 4 sets only down, so the other directions keep whatever the properties
                // already hold.
                4 -> {
                    focusProperties.down = next
                }
                5 -> {
                    focusProperties.down = next
                    focusProperties.up = FocusRequester.Cancel
                    focusProperties.left = FocusRequester.Cancel
                }
                else -> {
                    // Any other variant, such as 6 or -1, only sends left to next.
                    focusProperties.left = next
                }
            }
            return kotlin.Unit
    }
}
