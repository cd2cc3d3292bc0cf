package app.ui2

import android.graphics.Typeface
import android.os.BaseBundle
import app.epg.EpgUiState
import app.epg.TvGuideViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import lambdas.ComposableLambda
import login.LoginScreens
import navigation.BackStackEntry
import navigation.NavigationAction
import navigation.NavigationController
import paragraph.ParagraphIntrinsics
import app.callbacks.ComposerConstants
import app.callbacks.ComposerImpl
import app.callbacks.EmptyMarker
import text.FontFamily
import text.FontResolverImpl
import text.FontStyle
import text.FontSynthesis
import text.ImmutableTypeface
import text.TextFormat

/**
 * Four-argument lambdas; [kind] selects the body and [payload] holds the captured value.
 */
class ComposeLambdaAdapter(
    val payload: Any?,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Dispatches on kind; each branch casts the arguments to the types it expects, so a mismatched
     * kind and argument set fails with a ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val d = p1 as RangeHolder
                val composerImpl = p3 as ComposerImpl
                var intValue = p4 as Int

                // Bits 1-2 of the changed mask are still unset, so the composer is asked directly:
                // 4 marks the argument as changed, 2 as unchanged.
                if (intValue and 6 == 0) {
                    intValue = intValue or if (composerImpl.changed(d)) 4 else 2
                }

                // 130 is 0x82: the mask equals it only when the argument is known unchanged and
                // bit 0 is clear, which is the one case that may skip.
                val hasChanges = intValue and 0x83 != 130

                // Only the low bits (and 14) are forwarded, so the lambda sees the state of its
                // first argument and nothing from this caller's other slots.
                if (composerImpl.shouldExecute(intValue and 1, hasChanges)) {
                    (payload as ComposableLambda).invoke(d, composerImpl, (intValue and 14))
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val fontFamily = p1 as FontFamily
                val t1 = p2 as FontStyle
                val p = p3 as TextFormat
                val q = p4 as FontSynthesis
                val paragraph = payload as ParagraphIntrinsics
                val resolver = paragraph.fontResolver
                val style = p.value
                val synthesis = q.value
                val result = (resolver as FontResolverImpl).resolve(fontFamily, t1, style, synthesis)
                val typeface: Typeface
                // An ImmutableTypeface already holds its value; any other result is recorded in
                // resolvedTypefaces before its typeface is read.
                if (result !is ImmutableTypeface) {
                    // Non-immutable results are chained onto the paragraph's resolved typefaces
                    val tracked = androidx.leanback.widget.t(result, paragraph.resolvedTypefaces)
                    paragraph.resolvedTypefaces = tracked
                    typeface = tracked.c as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                return typeface
            }

            2 -> {
                val selectedIndex = p2 as Int
                val channelId = p3 as String
                val programId = p4 as String
                val tvGuideViewModel = payload as TvGuideViewModel
                val updateState: MutableStateFlow<EpgUiState> = tvGuideViewModel.mutableState
                // Compare-and-set loop: if another writer replaces the state between read and
                // write, the copy is rebuilt from the fresh value, so neither update is lost.
                while (true) {
                    val currentState = updateState.value
                    val calculatedState = currentState.copy(
                        selectedChannelIndex = selectedIndex,
                        selectedChannelId = channelId,
                        selectedProgramId = programId
                    )

                    if (updateState.compareAndSet(currentState, calculatedState)) {
                        break
                    }
                }
                return Unit
            }

            else -> {
                val backStackEntry = p2 as BackStackEntry
                val composer = p3 as ComposerImpl
                val bundle: BaseBundle? = backStackEntry.argumentState.arguments()
                // A missing bundle or a missing key both fall back to "profile_button".
                val loginSource = bundle?.getString("loginSource") ?: "profile_button"
                val controller = payload as NavigationController
                val firstChanged = composer.changedInstance(controller)
                var firstAction = composer.rememberedValue()
                val empty: EmptyMarker = ComposerConstants.empty
                // The action is rebuilt when the controller instance changes or nothing was
                // remembered yet, so a new controller is never served a stale callback.
                if (firstChanged || firstAction === empty) {
                    firstAction = NavigationAction(controller, 7)
                    composer.updateRememberedValue(firstAction)
                }
                val onFirst = firstAction as () -> Unit
                // The second remembered slot is checked separately because each rememberedValue
                // call advances to the next slot.
                val secondChanged = composer.changedInstance(controller)
                var secondAction = composer.rememberedValue()
                if (secondChanged || secondAction === empty) {
                    secondAction = NavigationAction(controller, 8)
                    composer.updateRememberedValue(secondAction)
                }
                LoginScreens.LoginScreen(onFirst, secondAction as () -> Unit, loginSource, null, composer, 0)
                return Unit
            }
        }
    }
}
