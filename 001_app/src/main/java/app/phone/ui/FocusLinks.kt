/*
 * Sets D-pad neighbours on a FocusProperties: left only when linkLeft is true and leftTarget is
 * not null, right whenever linkRight is true.
 */
package app.phone.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class FocusLinks(private val linkLeft: Boolean, private val leftTarget: FocusRequester?, private val linkRight: Boolean, private val rightTarget: FocusRequester) : (FocusProperties) -> Unit {
    override fun invoke(props: FocusProperties) {
        if (linkLeft) leftTarget?.let { props.left = it }
        if (linkRight) props.right = rightTarget
    }
}
