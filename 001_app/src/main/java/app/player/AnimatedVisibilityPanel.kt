/*
 * Renders the options panel as a three-argument composable lambda. It reads the current channel
 * and a size value from state holders, builds a modifier from that size plus a size-change
 * callback, and hands OptionsPanel the option list, selected slug, focus requester and five
 * callbacks. Each callback object is created once and cached through the composer. The select and
 * dismiss callbacks are rebuilt when their captured inputs change, so they never keep stale
 * values. The others capture only the constructor's holder fields and are never replaced.
 */
package app.player

import app.model.ChannelSlug

class AnimatedVisibilityPanel(val options: List<PlayerOptions>,
                              val listFocusRequester: q0.w_2,
                              val viewModel: PlayerViewModel,
                              val onOptionSelected: (PlayerOptions) -> Unit,
                              val isEnabled: Boolean,
                              val isActive: X.a0_2,
                              val resourceA: X.g1_2,
                              val resourceB: X.Z_2,
                              val resourceC: q0.w_2,
                              val handlerA: X.Z_2,
                              val handlerB: X.Z_2,
                              val textState: X.a0_2) :
    Function3<y.x_2, X.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: y.x_2, composer: X.n_2, changed: Int) {
        // A null channel gives a null selectedSlug, which is passed through unchanged.
        val channel = isActive.value as ChannelSlug?
        val selectedSlug = channel?.slug
        val companion = l0.j_2.a
        // resourceA is read on every invocation, so the modifier follows its current value through
        // field a.
        val modifier = G.J_2.m(0.0f, (resourceA.value as g1.f_2).a, 1, companion)
        val composerImpl = composer as X.s_2
        var sizeAction = composerImpl.S()
        val empty = X.m_2.a
        // The callback is built only while the cached value is the empty sentinel, so later
        // invocations reuse the same object.
        if (sizeAction == empty) {
            sizeAction = SizeChangedCallback(resourceB, 0)
            composerImpl.o0(sizeAction)
        }
        val measuredModifier = J0.A_2.m(modifier, sizeAction as (Any?) -> Unit)
        // Non-short-circuit or makes both change checks run every time, so neither input is
        // skipped when the other has changed.
        val selectChanged = composerImpl.i(viewModel) or composerImpl.g(onOptionSelected)
        var selectAction = composerImpl.S()
        if (selectChanged || selectAction == empty) {
            selectAction = OptionSelectedCallback(viewModel, onOptionSelected, resourceC, handlerA, 0)
            composerImpl.o0(selectAction)
        }
        // Only isEnabled is checked here; the holder fields captured alongside it are assumed
        // stable.
        val enabledChanged = composerImpl.h(isEnabled)
        var dismissAction = composerImpl.S()
        if (enabledChanged || dismissAction == empty) {
            dismissAction = PanelDismissCallback(isEnabled, resourceC, handlerA, handlerB, 0)
            composerImpl.o0(dismissAction)
        }
        var focusAction = composerImpl.S()
        if (focusAction == empty) {
            focusAction = PanelFocusCallback(0, resourceC, handlerA)
            composerImpl.o0(focusAction)
        }
        var resetAction = composerImpl.S()
        if (resetAction == empty) {
            resetAction = IntStateResetCallback(handlerB, 0)
            composerImpl.o0(resetAction)
        }
        var textAction = composerImpl.S()
        if (textAction == empty) {
            // Kind 5 is passed as given; this callback is never rebuilt.
            textAction = StateSetterCallback(textState, 5)
            composerImpl.o0(textAction)
        }
        OptionsPanel(measuredModifier, options, selectedSlug, listFocusRequester, selectAction as (Any?) -> Unit,
            dismissAction as () -> Unit, null, focusAction as () -> Unit, resetAction as () -> Unit,
            textAction as (Any?) -> Unit, composerImpl, 918555648)
    }
}
