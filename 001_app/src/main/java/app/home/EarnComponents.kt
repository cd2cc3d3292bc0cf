package app.home

import B.A_2
import G.J_2
import G.X_2
import G.d0_2
import G.i_2
import L0.g_2
import X.a0_2
import X.n_2
import X.s_2
import X.t
import app.focus.FocusStateUpdater
import app.theme.AppFonts
import app.ui.LabelChipRecompose
import ui.surface.S_2
import java.text.NumberFormat
import l0.j_2
import l0.m_2
import q0.w_2
import s0.o_2

@JvmField
val accentColor: Long = o_2.c(4279045389L)

@JvmField
val surfaceColor: Long = o_2.c(4294046193L)

@JvmField
val labelColor: Long = o_2.c(4294046193L)

/**
 * Shows the number formatted as an integer, or a dash when there is none.
 */
fun IntegerBadge(
    integer: Int?,
    enabled: Boolean,
    modifier: j_2,
    focusRequester: w_2?,
    upFocus: w_2?,
    leftFocus: w_2?,
    rightFocus: w_2?,
    downFocus: w_2?,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
) {
    val restartComposer = composer as s_2
    restartComposer.f0(1201549374)
    val dirty = changed or (if (restartComposer.g(integer)) 4 else 2) or (if (restartComposer.h(enabled)) 32 else 16) or
        0x180 or (if (restartComposer.g(leftFocus)) 131072 else 65536) or
        (if (restartComposer.g(rightFocus)) 1048576 else 524288) or
        (if (restartComposer.g(downFocus)) 8388608 else 4194304)
    val usedModifier: j_2
    // Skips the body when the parameters read as unchanged; 0x2492493 masks the "different" bit of
    // each slot.
    if (restartComposer.V(dirty and 1, (0x2492493 and dirty) != 38347922)) {
        usedModifier = j_2.a
        // A null integer shows an em dash. Otherwise the number is grouped by the default locale's
        // integer format, so 1234567 may read "1,234,567".
        val integerText = if (integer != null) {
            NumberFormat.getIntegerInstance().format(integer)
        } else {
            "—"
        }
        LabelChip(
            integerText,
            usedModifier,
            focusRequester,
            upFocus,
            leftFocus,
            rightFocus,
            downFocus,
            onClick,
            restartComposer,
            (dirty shr 3) and 0x1fffff0
        )
    } else {
        restartComposer.Y()
        // The modifier argument is stored only to keep the recompose call the same; the drawn path
        // always uses the empty modifier.
        usedModifier = modifier
    }
    val recomposeScope = restartComposer.u()
    if (recomposeScope != null) {
        // Registers how to call this function again with the same arguments when a state it reads
        // changes.
        recomposeScope.d = IntegerBadgeRecompose(
            integer, enabled, usedModifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed
        )
    }
}

/**
 * Focusable, clickable pill with an icon and a label; its look follows its own focus state.
 */
fun LabelChip(
    text: String,
    modifier: m_2,
    focusRequester: w_2?,
    upFocus: w_2?,
    leftFocus: w_2?,
    rightFocus: w_2?,
    downFocus: w_2?,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
) {
    val restartComposer = composer as s_2
    restartComposer.f0(1620679668)
    // A flag already set by the caller is kept. For any slot still zero, the value is compared
    // here: 4 means changed and 2 means same.
    var dirty = if ((changed and 6) == 0) (if (restartComposer.g(text)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.g(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.g(focusRequester)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.g(upFocus)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.g(leftFocus)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (restartComposer.g(rightFocus)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (restartComposer.g(downFocus)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        // Compares onClick by identity, so a new lambda instance counts as a change.
        dirty = dirty or (if (restartComposer.i(onClick)) 8388608 else 4194304)
    }
    if (restartComposer.V(dirty and 1, (dirty and 0x492493) != 4793490)) {
        val empty = X.m_2.a
        // Focus state is remembered per chip and starts as false; the focus listener below updates
        // it.
        var focusedState = restartComposer.S()
        if (focusedState === empty) {
            focusedState = t.z(false)
            restartComposer.o0(focusedState)
        }
        val isFocused = focusedState as a0_2
        val shape = M.f_2.a()
        val fill = if (isFocused.getValue() as Boolean) s0.t.d else s0.t.c(accentColor, 0.62f)
        val stroke = if (isFocused.getValue() as Boolean) s0.t.b else s0.t.c(labelColor, 0.87f)
        val withBackground = A_2.f(modifier, fill, shape)
        val focused = isFocused.getValue() as Boolean
        val base = j_2.a
        val focusModifier = withBackground
            .then(if (!focused) A_2.g(0.5f, s0.t.c(surfaceColor, 0.13f), base, shape) else base)
            .then(if (focusRequester != null) q0.d_2.k(base, focusRequester) else base)
        // Rebuilds focus properties only if one of the four neighbour slots reads "changed",
        // matching the way ContinueWatchingSection behaves.
        val focusChanged = (dirty and 0x1c00) == 2048 || (0x380000 and dirty) == 1048576 ||
            (0xe000 and dirty) == 16384 || (0x70000 and dirty) == 131072
        var focusProperties = restartComposer.S()
        if (focusChanged || focusProperties === empty) {
            focusProperties = FocusPropertiesLambda(upFocus, downFocus, leftFocus, rightFocus, 1)
            restartComposer.o0(focusProperties)
        }
        val withFocusProperties = q0.d_2.i(focusModifier, focusProperties as (Any?) -> Any?)
        var focusListener = restartComposer.S()
        if (focusListener === empty) {
            focusListener = FocusStateUpdater(isFocused, 13)
            restartComposer.o0(focusListener)
        }
        val clickable = Gb.a_2.q(
            A_2.n(q0.d_2.t(withFocusProperties, focusListener as (Any?) -> Any?), false, null, 3),
            onClick
        )
        val spacing = 6f
        val padded = J_2.p(clickable, spacing, 4)
        val alignment = l0.b_2.k
        val rowPolicy = X_2.a(i_2.g(spacing), alignment, restartComposer, 54)
        val hash = restartComposer.T.hashCode()
        val locals = restartComposer.m()
        val materialized = q4.f_2.H(restartComposer, padded)
        val factory = g_2.b
        // Row node: create or reuse it, then apply policy, locals and modifier
        restartComposer.h0()
        if (restartComposer.S) {
            restartComposer.l(factory)
        } else {
            restartComposer.r0()
        }
        t.F(g_2.f, restartComposer, rowPolicy)
        t.F(g_2.e, restartComposer, locals)
        t.w(restartComposer, hash, g_2.g)
        t.B(restartComposer, g_2.h)
        t.F(g_2.d, restartComposer, materialized)
        // The icon resource switches with focus. These two ids are the only ones in use and come
        // from generated resources.
        A_2.b(
            q4.f_2.I(if (isFocused.getValue() as Boolean) 2131230947 else 2131230946, restartComposer, 0),
            null,
            d0_2.j(base, 16f),
            null,
            null,
            0.0f,
            null,
            restartComposer,
            440,
            120
        )
        val fontSize = ae.b_2.B(12)
        val fontFamily = AppFonts.fontFamily
        val fontWeight = if (isFocused.getValue() as Boolean) Y0.t.j else Y0.t.h
        // Passes on the text slot's change bits (dirty and 0xe) so that the label only redraws
        // when it has to.
        S_2.b(
            text, J_2.s(base, 0.0f, 0.0f, 3f, 0.0f, 11), stroke, fontSize, fontWeight, fontFamily, 0L, null, 0L, 0,
            false, 0, 0, null, null, restartComposer, (dirty and 0xe) or 0x180c30, 0, 130960
        )
        restartComposer.q(true)
    } else {
        restartComposer.Y()
    }
    val recomposeScope = restartComposer.u()
    if (recomposeScope != null) {
        recomposeScope.d = LabelChipRecompose(
            text, modifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed
        )
    }
}

/**
 * Pill labelled "Sign In to Earn".
 */
fun SignInToEarnButton(
    modifier: j_2,
    focusRequester: w_2?,
    upFocus: w_2?,
    leftFocus: w_2?,
    rightFocus: w_2?,
    downFocus: w_2?,
    onClick: () -> Unit,
    composer: n_2,
    changed: Int,
) {
    val restartComposer = composer as s_2
    restartComposer.f0(-878605851)
    // The 6 marks the text slot as static, since the label is a constant.
    val dirty = changed or 6 or (if (restartComposer.g(leftFocus)) 2048 else 1024) or
        (if (restartComposer.g(rightFocus)) 16384 else 8192) or
        (if (restartComposer.g(downFocus)) 131072 else 65536)
    val usedModifier: j_2
    // Skips recomposition when no tracked parameter changed.
    if (restartComposer.V(dirty and 1, (0x92493 and dirty) != 599186)) {
        usedModifier = j_2.a
        // Shifting by 3 moves this function's neighbour flags into LabelChip's slots. 0xdb6 marks
        // text, modifier, focusRequester and up as static, and 0xc00000 does the same for onClick.
        val shifted = dirty shl 3
        LabelChip(
            "Sign In to Earn",
            usedModifier,
            focusRequester,
            upFocus,
            leftFocus,
            rightFocus,
            downFocus,
            onClick,
            restartComposer,
            (shifted and 0x380000) or ((0xe000 and shifted) or 0xdb6 or (0x70000 and shifted)) or 0xc00000
        )
    } else {
        restartComposer.Y()
        usedModifier = modifier
    }
    val recomposeScope = restartComposer.u()
    if (recomposeScope != null) {
        recomposeScope.d = ChipRecompose(
            usedModifier, focusRequester, upFocus, leftFocus, rightFocus, downFocus, onClick, changed, 1
        )
    }
}
