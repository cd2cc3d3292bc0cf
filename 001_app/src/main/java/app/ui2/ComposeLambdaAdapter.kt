/*
 * Packs four unrelated callbacks into one Function4 object: the constructor's kind picks which
 * body runs, and payload supplies the object that body works on. Kind 0 wraps a lazy-list item's
 * composable content. Kind 1 resolves a font into a Typeface for a paragraph. Kind 2 moves the TV
 * guide's focus, and any other kind draws the login screen for a navigation route. Each body casts
 * its arguments to the types it expects, so a caller passing other types gets a
 * ClassCastException.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui2

import android.graphics.Typeface
import android.os.BaseBundle
import androidx.compose.foundation.lazy.LazyItemScope
import app.epg.EpgUiState
import app.epg.TvGuideViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.internal.ComposableLambda
import login.LoginScreens
import androidx.navigation.NavBackStackEntry
import login.NavigationAction
import androidx.navigation.NavHostController
import paragraph.ParagraphIntrinsics
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import paragraph.TypefaceTracker
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis

/**
 * Four-argument lambdas; [kind] selects the body and [payload] holds the captured value.
 */
class ComposeLambdaAdapter(
    val payload: Any?,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val d = p1 as LazyItemScope
                val composerImpl = p3 as Composer
                var intValue = p4 as Int

                // If neither bit of d's slot (mask 6) is set, the slot is filled from
                // composer.changed(d): 4 when d changed, 2 when it did not.
                if (intValue and 6 == 0) {
                    intValue = intValue or if (composerImpl.changed(d)) 4 else 2
                }

                // The body counts as unchanged only when the masked bits equal exactly 130; for
                // example, intValue 2 gives 2 and 0x83 = 2, so hasChanges is true and the content
                // runs.
                val hasChanges = intValue and 0x83 != 130

                // When the body runs, only the bits under mask 14, which cover d's slot, are
                // forwarded to the wrapped lambda as its own changed flags.
                if (composerImpl.shouldExecute(hasChanges, intValue and 1)) {
                    (payload as ComposableLambda).invoke(d, composerImpl, (intValue and 14))
                } else {
                    // When the body does not run, the composer jumps to the end of the current
                    // group, so the content emitted earlier stays in place.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val fontFamily = p1 as FontFamily
                val t1 = p2 as FontWeight
                val p = p3 as FontStyle
                val q = p4 as FontSynthesis
                val paragraph = payload as ParagraphIntrinsics
                val resolver = paragraph.fontResolver
                val result = resolver.resolve(fontFamily, t1, p, q)
                val typeface: Typeface
                // The public resolver does not tell an immutable result from a loading one, so every
                // result is recorded in resolvedTypefaces before its typeface is read; a result that
                // never changes never marks the paragraph stale.
                val tracked = TypefaceTracker(result, paragraph.resolvedTypefaces)
                // The tracker is built from the previous resolvedTypefaces and then replaces it,
                // so the field holds the tracker of the latest resolution.
                paragraph.resolvedTypefaces = tracked
                // The tracker's initial value is cast unchecked to Typeface, so a result of
                // another type throws here.
                typeface = tracked.initial as Typeface
                return typeface
            }

            2 -> {
                val selectedIndex = p2 as Int
                val channelId = p3 as String
                val programId = p4 as String
                val tvGuideViewModel = payload as TvGuideViewModel
                val updateState: MutableStateFlow<EpgUiState> = tvGuideViewModel.mutableState
                // If another writer changes the state between the read and the set, compareAndSet
                // fails and the copy is rebuilt from the fresh value, so other fields updated
                // concurrently are not lost.
                while (true) {
                    val currentState = updateState.value
                    val calculatedState = currentState.copy(
                        focusedChannelIndex = selectedIndex,
                        focusedChannelId = channelId,
                        focusedProgramId = programId
                    )

                    if (updateState.compareAndSet(currentState, calculatedState)) {
                        break
                    }
                }
                return Unit
            }

            else -> {
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val bundle: BaseBundle? = backStackEntry.arguments
                // A missing bundle and a missing loginSource argument both fall back to
                // "profile_button".
                val loginSource = bundle?.getString("loginSource") ?: "profile_button"
                val controller = payload as NavHostController
                // Each action is remembered in its own slot and rebuilt when the controller
                // instance changes or the slot is still empty. The two blocks must stay in this
                // order so each reads the same slot on every recomposition.
                val firstChanged = composer.changedInstance(controller)
                var firstAction = composer.rememberedValue()
                val empty = Composer.Empty
                if (firstChanged || firstAction === empty) {
                    // The two actions differ only in the code passed with the controller: 7 here
                    // and 8 below.
                    firstAction = NavigationAction(controller, 7)
                    composer.updateRememberedValue(firstAction)
                }
                val onFirst = firstAction as () -> Unit
                val secondChanged = composer.changedInstance(controller)
                var secondAction = composer.rememberedValue()
                if (secondChanged || secondAction === empty) {
                    secondAction = NavigationAction(controller, 8)
                    composer.updateRememberedValue(secondAction)
                }
                val onSecond = secondAction as () -> Unit
                // The screen is composed through the composer this route content was called with.
                val content: @Composable () -> Unit = { LoginScreens.LoginScreen(onFirst, onSecond, loginSource, null) }
                (content as (Composer, Int) -> Unit).invoke(composer, 0)
                return Unit
            }
        }
    }
}
