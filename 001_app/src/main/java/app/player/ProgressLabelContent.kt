/*
 * Lays out a label row with an optional icon, placed horizontally according to fraction and faded
 * by a remembered visibility flag. invoke receives a scope, a composer and change bits. When the
 * bits and impl.V show there is nothing to redraw, it only calls impl.Y(). Otherwise it sets up a
 * node's measure policy, locals, key hash and modifier, then emits the icon and the text. The
 * visibility flag is replaced whenever label changes, and the effect built from that flag is
 * passed to X.t.f with label as its key.
 */
package app.player

class ProgressLabelContent(
    val fraction: Float,
    val label: String,
    val icon: Int?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = receiver as G.t
        val composer = composerArg as X.n_2
        var changed = changedArg as Int
        // When bits 2 and 4 are both clear, impl.g(scope) decides which one to set: 4 if it
        // reports true, otherwise 2.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as X.s_2).g(scope)) 4 else 2)
        }
        // Rendering is skipped only when the bits masked by 0x13 equal 18; for example, changed 2
        // masks to 2 and renders, while changed 18 does not.
        val shouldRender = (changed and 0x13) != 18
        val forceFlag = changed and 1
        val impl = composer as X.s_2
        if (impl.V(forceFlag, shouldRender)) {
            val maxWidth = scope.b()
            val indicatorWidth = 64f
            val clampedFraction = p2.d_2.n(fraction, 0f, 1f)
            val inset = ProgressLabelDefaults.edgeInset
            val half = 2f
            // labelCenter is computed from the scope's b(), the edge inset, fraction passed
            // through p2.d_2.n with bounds 0 and 1, and half the inset.
            val labelCenter = s2.a_2.f(maxWidth, inset, clampedFraction, inset / half)
            val key = label

            // Visibility flag, reset whenever the label changes.
            val labelChanged = impl.g(key)
            var rememberedVisible = impl.S()
            val empty = X.m_2.a
            // A new flag set to false is stored whenever the label key changes or the slot holds
            // the marker X.m_2.a, so each new label starts with the flag false.
            if (labelChanged || rememberedVisible === empty) {
                rememberedVisible = X.t.z(false)
                impl.o0(rememberedVisible)
            }
            val visible = rememberedVisible as X.a0_2

            val visibleChanged = impl.g(visible)
            var rememberedEffect = impl.S()
            // The effect object is rebuilt only when the flag holder itself changes.
            if (visibleChanged || rememberedEffect === empty) {
                rememberedEffect = IndicatorVisibilityEffect(visible, null)
                impl.o0(rememberedEffect)
            }
            X.t.f(rememberedEffect as (Any?, Any?) -> Any?, impl, key)

            // The alpha target is 1 when the flag is true and 0 when it is false.
            val indicatorAlpha = z.g_2.b(
                if (visible.value as Boolean) 1.0f else 0.0f, z.d_2.n(180, 6, null),
                "indicatorAlpha", impl, 3120, 20
            )
            val modifierRoot = l0.j_2.a
            // The 64-wide box is shifted left by half its width so it is centred on labelCenter;
            // for example, a centre of 100 gives an x offset of 68.
            val modifier = p0.g_2.a(
                G.d0_2.l(G.J_2.l(modifierRoot, labelCenter - indicatorWidth / half, -q4.f_2.v(34.0f, impl)), indicatorWidth),
                (indicatorAlpha.value as Number).toFloat()
            )
            val rowMeasurePolicy = G.X_2.a(G.i_2.c, l0.b_2.k, impl, 54)
            val compositeKeyHash = impl.T.hashCode()
            val localMap = impl.m()
            val materializedModifier = q4.f_2.H(impl, modifier)
            val nodeFactory: L0.f_2 = L0.g_2.b
            impl.h0()
            // When impl.S is true, a node is made from nodeFactory through impl.l; otherwise
            // impl.r0 is called instead.
            if (impl.S) {
                impl.l(nodeFactory)
            } else {
                impl.r0()
            }
            X.t.F(L0.g_2.f, impl, rowMeasurePolicy)
            X.t.F(L0.g_2.e, impl, localMap)
            X.t.w(impl, compositeKeyHash, L0.g_2.g)
            X.t.B(impl, L0.g_2.h)
            X.t.F(L0.g_2.d, impl, materializedModifier)

            val iconRes = icon
            // Each branch passes its own key to impl.d0, and impl.q(false) below follows either
            // one. The icon is drawn at the converted 24 size and followed by a 4-wide spacer.
            if (iconRes != null) {
                impl.d0(-1749621220)
                val painter = q4.f_2.I(iconRes, impl, 0)
                val tint = s0.t.h
                T.q_2.a(painter, null, G.d0_2.j(modifierRoot, q4.f_2.v(24.0f, impl)), tint, impl, 3128, 0)
                G.J_2.e(impl, G.d0_2.l(modifierRoot, 4f))
            } else {
                impl.d0(-1760490905)
            }
            impl.q(false)
            T.z0_2.c(
                label, null, E5.a_2.i, ae.b_2.B(9), Y0.t.g, null, 0L, f1.k_2(3), 0L, 0, false, 0, 0, null, impl,
                1597824, 0, 261034
            )
            impl.q(true)
        } else {
            impl.Y()
        }
        return Unit
    }
}
