package app.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

// Restart lambdas of the earn chips: when a state they read changes, the chip is called again with
// the arguments of its last call (the changed flags marked forced).

class IntegerBadgeRecompose(
    private val integer: Int?,
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val focusRequester: FocusRequester?,
    private val upFocus: FocusRequester?,
    private val leftFocus: FocusRequester?,
    private val rightFocus: FocusRequester?,
    private val downFocus: FocusRequester?,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        IntegerBadge(integer, enabled, modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed or 1)
}

class LabelChipRecompose(
    private val text: String,
    private val modifier: Modifier,
    private val focusRequester: FocusRequester?,
    private val upFocus: FocusRequester?,
    private val leftFocus: FocusRequester?,
    private val rightFocus: FocusRequester?,
    private val downFocus: FocusRequester?,
    private val onClick: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        LabelChip(text, modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed or 1)
}

/** Restart lambda of the chips built on [LabelChip]; kind 1 is [SignInToEarnButton]. */
class ChipRecompose(
    private val modifier: Modifier,
    private val focusRequester: FocusRequester?,
    private val upFocus: FocusRequester?,
    private val leftFocus: FocusRequester?,
    private val rightFocus: FocusRequester?,
    private val downFocus: FocusRequester?,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        SignInToEarnButton(modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed or 1)
}
