package app.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Back gesture progress is only tracked while more than one entry is stacked
private fun collectLambda(
    entries: MutableState<List<*>>,
    backInProgress: MutableState<Boolean>,
    backProgress: MutableFloatState,
) = FlowCollector<e.a_2> { event ->
    if (entries.value.size > 1) {
        // With one entry or none, events leave both states unchanged.
        backInProgress.value = true
        backProgress.floatValue = event.c
    }
}

// Result is false while disabled, otherwise the predicate's answer
private fun enabledStateCollector(
    result: MutableState<Boolean>,
    holder: z.w0_2,
    predicate: MutableState<(Any?, Any?) -> Boolean>,
) = FlowCollector<Boolean> { enabled ->
    result.value = if (enabled) predicate.value(holder.a.A0(), holder.d.value) else false
}
