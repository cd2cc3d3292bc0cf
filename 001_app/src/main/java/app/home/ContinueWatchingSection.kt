package app.home

import B.A_2
import G.J_2
import G.X_2
import G.d0_2
import G.i_2
import L0.g_2
import M.e_2
import X.a0_2
import X.s_2
import X.t
import app.focus.FocusStateUpdater
import ui.surface.S_2
import ui.surface.T_2
import ui.surface.U_2
import l0.j_2
import q0.w_2

/**
 * Content of the animated "CONTINUE WATCHING" pill: a focusable, clickable row with an icon and a label.
 * Invoked with the animation scope, the composer and the changed flags.
 */
class ContinueWatchingSection(
    @JvmField val backgroundColor: Long,
    @JvmField val shape: e_2,
    @JvmField val focusRequester: w_2?,
    @JvmField val upFocus: w_2?,
    @JvmField val downFocus: w_2?,
    @JvmField val leftFocus: w_2?,
    @JvmField val rightFocus: w_2?,
    @JvmField val onClick: () -> Unit,
    @JvmField val visibleState: a0_2,
    @JvmField val iconRes: Int,
    @JvmField val titleColor: Long,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Draws the pill inside the row scope; p2 is the composer, the other arguments go unused here,
     * and the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as s_2
        val base = j_2.a
        // Fixed pill size of 20 by 150; background and shape are applied after sizing so they fill
        // exactly that box.
        var modifier = d0_2.l(d0_2.f(base, 20f), 150f)
        modifier = A_2.f(modifier, backgroundColor, shape)
        // A null focusRequester leaves the chain unchanged, so the pill can still take focus but
        // cannot be focused from outside.
        modifier = modifier.then(if (focusRequester != null) q0.d_2.k(base, focusRequester) else base)
        // Checks all four neighbours with non-short-circuit "or" so that each one gets recorded in
        // the composer on every pass.
        val focusChanged = composer.g(upFocus) or composer.g(downFocus) or composer.g(leftFocus) or
            composer.g(rightFocus)
        val empty = X.m_2.a
        var focusProperties = composer.S()
        // Reuses the remembered focusProperties block unless a neighbour changed or nothing has
        // been stored yet.
        if (focusChanged || focusProperties === empty) {
            focusProperties = FocusPropertiesLambda(upFocus, downFocus, leftFocus, rightFocus, 0)
            composer.o0(focusProperties)
        }
        modifier = q0.d_2.i(modifier, focusProperties as (Any?) -> Any?)
        var focusListener = composer.S()
        // The focus listener is remembered once, because visibleState is expected to stay the same
        // object while this content lives.
        if (focusListener === empty) {
            focusListener = FocusStateUpdater(visibleState, 12)
            composer.o0(focusListener)
        }
        // The focus listener goes in before the clickable, so the focus it reports is the pill's
        // own focus.
        modifier = A_2.n(q0.d_2.t(modifier, focusListener as (Any?) -> Any?), false, null, 3)
        val clickedModifier = Gb.a_2.q(modifier, onClick)
        val modifierModifier2 = A_2.j(clickedModifier, false, onClick, 15)
        // Horizontal padding of 14 on the clickable row; the vertical padding is left at 0.
        val modifierWithOnClick = J_2.q(14f, 0.0f, 2, modifierModifier2)
        val alignment = l0.b_2.k
        // Items are spaced 10 apart and aligned by the shared alignment constant.
        val rowPolicy = X_2.a(i_2.g(10f), alignment, composer, 54)
        val hash = composer.T.hashCode()
        val locals = composer.m()
        val materialized = q4.f_2.H(composer, modifierWithOnClick)
        val factory = g_2.b
        // Row node: create or reuse it, then apply policy, locals and modifier
        composer.h0()
        // When the composer is inserting, a new row node is created; otherwise the existing node
        // is reused.
        if (composer.S) {
            composer.l(factory)
        } else {
            composer.r0()
        }
        t.F(g_2.f, composer, rowPolicy)
        t.F(g_2.e, composer, locals)
        t.w(composer, hash, g_2.g)
        t.B(composer, g_2.h)
        t.F(g_2.d, composer, materialized)
        val resource = q4.f_2.I(iconRes, composer, 0)
        A_2.b(resource, null, d0_2.j(base, 12f), null, null, 0.0f, null, composer, 440, 120)
        val style = (composer.k(U_2.a) as T_2).i
        val fontSize = ae.b_2.B(8)
        // Label shown at font size 8, taking its style from the current theme.
        S_2.b("CONTINUE WATCHING", null, titleColor, fontSize, null, null, 0L, null, 0L, 2, false, 1, 0, null, style, composer, 3072, 3120, 55282)
        // Closes the row node that was opened above; every open needs a matching close.
        composer.q(true)
        return Unit
    }
}
