package app.consent

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import app.model.Team

/**
 * Handles key-down events on a team card.
 *
 * Behavior:
 * - the first navigation key is consumed when [allowBack] is set
 * - the second navigation key is consumed when [allowNav] or [allowRepeat] is set
 * - the two remaining keys select the card's team unless it is already selected
 */
class EnforceAgreementMenu(
    val allowBack: Boolean,
    val allowNav: Boolean,
    val allowRepeat: Boolean,
    val selectedId: String,
    val item: Team,
    val onSelect: (String) -> Unit
) : Function1<KeyEvent, Boolean> {

    override fun invoke(wrapper: KeyEvent): Boolean {
        val keyEvent = wrapper.nativeKeyEvent

        // Only events whose type code is 2 are handled; any other event is left unconsumed.
        if (wrapper.type != KeyEventType.KeyDown) return false

        // The key code is mapped first so it can be compared against the key constants.
        val key = Key(keyEvent.keyCode)
        return when {
            key == Key.DirectionLeft -> allowBack
            key == Key.DirectionRight -> allowNav || allowRepeat
            // Both select keys consume the event even when the team is already selected, so a
            // repeat press never reaches other handlers.
            key == Key.DirectionCenter || key == Key.Enter -> {
                if (selectedId != item.id) {
                    onSelect(item.id)
                }
                true
            }
            else -> false
        }
    }

}
