package app.menu

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.home.IntegerBadge
import app.home.SignInToEarnButton

/**
 * The hub's top action while signed out: the "Sign In to Earn" pill ([SignInToEarnButton]). The page
 * hands the neighbours down (the content below), left, right and up.
 */
fun TopActionButton(
    modifier: Modifier?,
    focusRequester: FocusRequester?,
    downFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    upFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = SignInToEarnButton(modifier ?: Modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed)

/** The hub's top action while signed in: the user's coins ([IntegerBadge]); neighbours as [TopActionButton]'s. */
fun BadgedActionButton(
    count: Int?,
    enabled: Boolean,
    modifier: Modifier?,
    focusRequester: FocusRequester?,
    downFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    upFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = IntegerBadge(count, enabled, modifier ?: Modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed)
