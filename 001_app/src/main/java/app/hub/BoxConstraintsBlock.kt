/*
 * Builds a composable lambda for a BoxWithConstraintsScope that gathers layout inputs and passes
 * them to layoutComposable in a single call. Width and height are read from their State objects
 * inside the lambda, so a change to either recomposes it with the new values. maxConstraint is not
 * read here and is handed on to StateSetterAction instead.
 */
package app.hub

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import app.hub.SequenceAction
import app.player.StateSetterAction

/**
 * Inside the lambda, setterAction is rebuilt only when alignment changes, while sequenceAction has
 * no key and lasts as long as this call site stays in composition.
 */
internal fun boxConstraintsBlock(
    layoutComposable: @Composable (HubItem, View, Int, Int, View, StateSetterAction, SequenceAction, View, Boolean) -> Unit,
    scope: MainActivityScope,
    measurePolicy: View,
    placeable: View,
    alignment: MutableState<Alignment?>,
    contentPadding: View,
    clipEnabled: Boolean,
    widthConstraint: State<Int>,
    heightConstraint: State<Int>,
    maxConstraint: State<Int>,
    measureBlock: MutableState<((Density?, Modifier?) -> Unit)?>
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val selectedHub = scope.selectedHub
    val width = widthConstraint.value
    val height = heightConstraint.value
    val setterAction = remember(alignment) { StateSetterAction(maxConstraint, alignment) }
    val sequenceAction = remember { SequenceAction(measureBlock, 4) }
    layoutComposable(
        selectedHub,
        measurePolicy,
        width,
        height,
        placeable,
        setterAction,
        sequenceAction,
        contentPadding,
        clipEnabled
    )
}
