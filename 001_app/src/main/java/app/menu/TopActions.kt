package app.menu

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.home.IntegerBadge
import app.home.SignInToEarnButton

/** The hub's top action while signed out: the "Sign In to Earn" pill ([SignInToEarnButton]). */
fun TopActionButton(
    modifier: Modifier?,
    focusRequester: FocusRequester?,
    upFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    downFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = SignInToEarnButton(modifier ?: Modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed)

/** The hub's top action while signed in: the user's coins ([IntegerBadge]). */
fun BadgedActionButton(
    count: Int?,
    enabled: Boolean,
    modifier: Modifier?,
    focusRequester: FocusRequester?,
    upFocus: FocusRequester?,
    leftFocus: FocusRequester?,
    rightFocus: FocusRequester?,
    downFocus: FocusRequester?,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) = IntegerBadge(count, enabled, modifier ?: Modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, composer, changed)
