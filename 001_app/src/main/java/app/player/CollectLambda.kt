package app.player

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Back gesture progress is only tracked while more than one entry is stacked
private fun collectLambda(
    entries: MutableState<List<*>>,
    backInProgress: MutableState<Boolean>,
    backProgress: MutableFloatState,
) = FlowCollector<BackEventCompat> { event ->
    if (entries.value.size > 1) {
        // With one entry or none, events leave both states unchanged.
        backInProgress.value = true
        backProgress.floatValue = event.progress
    }
}

// Result is false while disabled, otherwise the predicate's answer
private fun enabledStateCollector(
    result: MutableState<Boolean>,
    holder: Transition<Any?>,
    predicate: MutableState<(Any?, Any?) -> Boolean>,
) = FlowCollector<Boolean> { enabled ->
    result.value = if (enabled) predicate.value(holder.currentState, holder.targetState) else false
}
