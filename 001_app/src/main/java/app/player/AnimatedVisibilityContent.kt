/*
 * Renders one animated-visibility slot: each composition reads the current content state from
 * visible and passes it, together with an action callback, to AccountStateContent.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.ui.follow.AccountStateContent

/**
 * Content of an AnimatedVisibility block: shows the current state and
 * hands it an action callback remembered per [model].
 */
class AnimatedVisibilityContent(
    val model: PlayerViewModel,
    val visible: MutableState<ContentUpdateLambda>,
    val transition: FocusRequester,
    val contentState: MutableState<Any?>,
    val animation: IntState
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Reading visible.value during composition subscribes this slot, so it recomposes whenever
        // a new content state is set.
        val state = visible.value
        // Keyed on model only: a new ActionLambda is built when the model instance changes, while
        // changes to transition, contentState or animation alone keep the existing callback.
        val onAction = remember(model) {
            ActionLambda(
                focusRequester = transition,
                model = model,
                account = contentState,
                authState = animation
            )
        }
        AccountStateContent(
            model = state,
            onAction = onAction
        )
    }
}
