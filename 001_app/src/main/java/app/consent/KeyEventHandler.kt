package app.consent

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
) : Function1<D0.b_2, Boolean> {

    override fun invoke(wrapper: D0.b_2): Boolean {
        val keyEvent = wrapper.a

        // Only events whose type code is 2 are handled; any other event is left unconsumed.
        if (D0.d_2.c(keyEvent) != 2) return false

        // The key code is mapped first so it can be compared against the key constants.
        val key = D0.d_2.a(keyEvent.keyCode)
        return when {
            D0.a_2.a(key, D0.a_2.f) -> allowBack
            D0.a_2.a(key, D0.a_2.g) -> allowNav || allowRepeat
            // Both select keys consume the event even when the team is already selected, so a
            // repeat press never reaches other handlers.
            D0.a_2.a(key, D0.a_2.h) || D0.a_2.a(key, D0.a_2.k) -> {
                if (selectedId != item.id) {
                    onSelect(item.id)
                }
                true
            }
            else -> false
        }
    }

}
