/*
 * Draws a set of chart-screen UI pieces, each as a static method with the same shape. Each method
 * casts the composer to X.s_2, packs per-parameter change flags into an Int (`dirty`) and then
 * either emits its content or calls comp.Y(). On every path it then stores a restart object built
 * from its own arguments in the scope returned by comp.u(). Each container is set up in a fixed
 * order before its children: comp.l or comp.r0, then policy, locals, key hash and materialized
 * modifier through X.t. drawToggleRow nests drawBarChart, which builds one animated value per
 * barSpecs entry and hands them to WaveformBarsDrawer.
 */
package app.chart

import G.Z_2
import G.d0_2

import X.p0_2
import X.u0_2

import androidx.fragment.app.z0_2

import theme.AppColors
import theme.AppFonts

import z.B0_2

object ChartComponents {
    // Each bar bounces between its own min and max height at its own speed.
    @JvmField
    val barSpecs: List<BarSpec> = listOf(
        BarSpec(0.20f, 0.60f, 450),
        BarSpec(0.25f, 0.85f, 550),
        BarSpec(0.15f, 1.00f, 380),
        BarSpec(0.25f, 0.70f, 620),
        BarSpec(0.20f, 0.55f, 500)
    )

    /**
     * Change flags use bits 1–2 for modifier and bits 4–5 for primaryColor. drawToggleRow calls
     * this with changed = 0, so in that case both slots are always filled in here.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun drawBarChart(changed: Int, primaryColor: Long, composer: X.n_2, modifier: l0.m_2) {
        val comp = composer as X.s_2
        comp.f0(-1834320929)
        // The modifier slot is always computed, as 4 when comp.g reports a change and 2 otherwise,
        // and ORed into whatever the caller passed.
        val dirtyModifier = (if (comp.g(modifier)) 4 else 2) or changed
        // The color slot is filled only when the caller left bits 4–5 of changed empty; otherwise
        // the caller's bits stand as given.
        val dirty = if ((changed and 0x30) == 0) dirtyModifier or (if (comp.f(primaryColor)) 32 else 16) else dirtyModifier
        // The second argument is false only when bits 0, 1 and 4 together equal 18. For example,
        // dirty = 2 | 16 = 18 gives false, while dirty = 4 | 16 = 20 gives true.
        if (comp.V(dirty and 1, (dirty and 0x13) != 18)) {
            val transition = z.d_2.l(comp, 0)
            comp.d0(-1845813650)
            // Produces one value per spec, labelled "bar0" to "bar4". The third spec, for
            // instance, feeds minSize 0.15, maxSize 1.00 and duration 380.
            val waveforms = barSpecs.mapIndexed { index, spec ->
                val tween: B0_2 = z.d_2.n(spec.durationMs, 2, z.y_2.a)
                val durationAnimation: z.D = z.d_2.k(tween, 4)
                z.d_2.d(transition, spec.minSize, spec.maxSize, durationAnimation, "bar$index", comp, 4104, 0)
            }
            comp.q(false)
            // The draw callback is remembered and rebuilt only when the color or the animations change.
            val invalid = ((dirty and 0x70) == 32) or comp.i(waveforms)
            var onDraw = comp.S()
            // The color part of `invalid` holds only when bits 4–6 of dirty equal exactly 32. Any
            // other color flag leaves the rebuild to comp.i(waveforms) or to the stored value
            // being identical to X.m_2.a.
            if (invalid || onDraw === X.m_2.a) {
                onDraw = WaveformBarsDrawer(primaryColor, waveforms)
                comp.o0(onDraw)
            }
            // Only the modifier slot (dirty and 0xe) is forwarded along with the draw callback.
            B.A_2.a(modifier, onDraw as Function1<Any?, Unit>, comp, dirty and 0xe)
        } else {
            comp.Y()
        }
        // Runs after both branches, so the restart object is stored whether the body was emitted
        // or skipped. It captures the caller's original changed, not dirty.
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = BarChartRestart(changed, primaryColor, modifier)
        }
    }

    /**
     * Gives the box the full width of modifier and a height of 0.4 × alpha, so alpha 0.5 gives
     * 0.2. The brush has two stops: s0.t.g at 0, and at 1 the colour s0.t.c builds from a fixed
     * value with 0.5.
     */
    @JvmStatic
    fun drawGradientBox(alpha: Float, modifier: l0.m_2, composer: X.n_2, changed: Int) {
        val comp = composer as X.s_2
        comp.f0(-381149198)
        // Unlike drawBarChart, both slots here are always recomputed and ORed into changed,
        // whatever bits the caller set.
        val dirty = (if (comp.d(alpha)) 4 else 2) or changed or (if (comp.g(modifier)) 32 else 16)
        if (comp.V(dirty and 1, (dirty and 0x13) != 18)) {
            val sized = d0_2.f(d0_2.e(modifier, 1.0f), 0.4f * alpha)
            val brush = a4.n_2.P(
                Pair(0.0f, s0.t(s0.t.g)),
                Pair(1.0f, s0.t(s0.t.c(s0.o_2.c(4279045389L), 0.5f)))
            )
            G.n_2.a(B.A_2.e(sized, brush), comp, 0)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = GradientBoxRestart(alpha, modifier, changed, 0)
        }
    }

    /**
     * Builds the same box as drawGradientBox with the two brush stops swapped, so the fixed colour
     * sits at position 0. Its restart object carries 1 instead of 0.
     */
    @JvmStatic
    fun drawInvertedGradientBox(alpha: Float, modifier: l0.m_2, composer: X.n_2, changed: Int) {
        val comp = composer as X.s_2
        comp.f0(-1251910188)
        val dirty = (if (comp.d(alpha)) 4 else 2) or changed or (if (comp.g(modifier)) 32 else 16)
        if (comp.V(dirty and 1, (dirty and 0x13) != 18)) {
            val sized = d0_2.f(d0_2.e(modifier, 1.0f), 0.4f * alpha)
            val brush = a4.n_2.P(
                Pair(0.0f, s0.t(s0.t.c(s0.o_2.c(4279045389L), 0.5f))),
                Pair(1.0f, s0.t(s0.t.g))
            )
            G.n_2.a(B.A_2.e(sized, brush), comp, 0)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = GradientBoxRestart(alpha, modifier, changed, 1)
        }
    }

    /**
     * Has three outcomes. Nothing is emitted when both isUserRange and isBuiltinEditable are
     * false. When mRangeSelected and isOverLimit both hold, it draws a 44-high pill row with an
     * icon and a label. When mRangeSelected is false, it draws a single image. If mRangeSelected
     * holds but isOverLimit does not, no row is drawn.
     */
    @JvmStatic
    fun drawSaveRemoveRow(
        mRangeSelected: Boolean,
        isUserRange: Boolean,
        isBuiltinEditable: Boolean,
        inSelectionMode: Boolean,
        isOverLimit: Boolean,
        modifier: l0.m_2,
        composer: X.n_2,
        changed: Int
    ) {
        val comp = composer as X.s_2
        comp.f0(-1625445396)
        // Six slots, three bits apart, each recomputed regardless of changed: mRangeSelected 2/4,
        // isUserRange 16/32, isBuiltinEditable 128/256, inSelectionMode 1024/2048, isOverLimit
        // 8192/16384, modifier 65536/131072.
        val dirty = changed or (if (comp.h(mRangeSelected)) 4 else 2) or (if (comp.h(isUserRange)) 32 else 16) or
            (if (comp.h(isBuiltinEditable)) 256 else 128) or (if (comp.h(inSelectionMode)) 2048 else 1024) or
            (if (comp.h(isOverLimit)) 16384 else 8192) or (if (comp.g(modifier)) 131072 else 65536)
        // 0x12493 keeps bit 0 plus bits 1, 4, 7, 10, 13 and 16. The second argument is false only
        // when bit 0 is clear and every slot holds its lower flag: 2+16+128+1024+8192+65536 =
        // 74898.
        if (comp.V(dirty and 1, (0x12493 and dirty) != 74898)) {
            // Early exit: nothing is emitted, and the restart object carrying 0 is stored before
            // returning.
            if (!isUserRange && !isBuiltinEditable) {
                val scope: u0_2? = comp.u()
                if (scope != null) {
                    scope.d = SaveRemoveRowRestart(
                        mRangeSelected, isUserRange, isBuiltinEditable, inSelectionMode, isOverLimit, modifier, changed, 0
                    )
                    return
                }
                return
            }
            if (mRangeSelected) {
                comp.d0(2112852427)
                if (isOverLimit) {
                    comp.d0(2112884450)
                    // The text colour and the s0.t.d background match the palette drawToggleRow
                    // uses when mRangeSelected is true.
                    val textColor = s0.o_2.c(4279045389L)
                    val background = B.A_2.f(d0_2.f(modifier, q4.f_2.v(44.0f, comp)), s0.t.d, M.f_2.a())
                    val verticalPadding = q4.f_2.v(4.0f, comp)
                    val padded = G.J_2.p(background, q4.f_2.v(12.0f, comp), verticalPadding)
                    val centerVertically = l0.b_2.k
                    val rowPolicy: Z_2 = G.X_2.a(G.i_2.c, centerVertically, comp, 54)
                    val keyHash = comp.T.hashCode()
                    val locals: p0_2 = comp.m()
                    val materialized = q4.f_2.H(comp, padded)
                    val nodeFactory = L0.g_2.b
                    comp.h0()
                    if (comp.S) {
                        comp.l(nodeFactory)
                    } else {
                        comp.r0()
                    }
                    X.t.F(L0.g_2.f, comp, rowPolicy)
                    X.t.F(L0.g_2.e, comp, locals)
                    X.t.w(comp, keyHash, L0.g_2.g)
                    X.t.B(comp, L0.g_2.h)
                    X.t.F(L0.g_2.d, comp, materialized)
                    // Icon and label both switch on inSelectionMode. True picks 2131231005 with
                    // "Remove"; false picks 2131231143 with "Save".
                    val icon = q4.f_2.I(if (inSelectionMode) 2131231005 else 2131231143, comp, 0)
                    val base = l0.j_2.a
                    B.A_2.b(icon, null, d0_2.j(base, q4.f_2.v(16.0f, comp)), null, J0.h_2.b, 0.0f, null, comp, 24632, 104)
                    G.J_2.e(comp, d0_2.l(base, q4.f_2.v(13.0f, comp)))
                    val label = if (inSelectionMode) "Remove" else "Save"
                    val fontSize = q4.f_2.w(21.0f, comp)
                    val font = AppFonts.secondaryFont
                    ui.surface.S_2.b(label, null, textColor, fontSize, Y0.t.i, font, 0L, null, 0L, 0, false, 0, 0, null, null,
                        comp, 1769856, 0, 130962)
                    comp.q(true)
                } else {
                    comp.d0(2101974806)
                }
                comp.q(false)
                comp.q(false)
                // The selected path stores the restart object carrying 1 and returns here. The
                // trailing store below therefore runs only on the unselected and skipped paths,
                // carrying 2.
                val scope: u0_2? = comp.u()
                if (scope != null) {
                    scope.d = SaveRemoveRowRestart(
                        mRangeSelected, isUserRange, isBuiltinEditable, inSelectionMode, isOverLimit, modifier, changed, 1
                    )
                    return
                }
                return
            }
            // The unselected path: one image from 2131231281 with d0_2.j(modifier, 48f), placed
            // directly and not inside a row.
            comp.d0(2101974806)
            comp.q(false)
            B.A_2.b(q4.f_2.I(2131231281, comp, 0), null, d0_2.j(modifier, 48f), null, null, 0.0f, null, comp, 56, 120)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = SaveRemoveRowRestart(
                mRangeSelected, isUserRange, isBuiltinEditable, inSelectionMode, isOverLimit, modifier, changed, 2
            )
        }
    }

    /**
     * Shows topNumber large and bold with numberShadow, then a row holding a short label from
     * dailyGainSign and sideNumber dimmed by s0.t.c(white, 0.7f), then bottomNumber styled like
     * topNumber. Every size and gap is a multiple of localDailyGain. At 1.0 the numbers use 18,
     * the label 11, sideNumber 12, the row gap 2, the outer gap 30 and the bottom padding 19; at
     * 1.5 the numbers use 27.
     */
    @JvmStatic
    fun drawHeaderCell(
        topNumber: Int,
        bottomNumber: Int,
        sideNumber: Int,
        dailyGainSign: String?,
        localDailyGain: Float,
        modifier: l0.m_2,
        composer: X.n_2,
        changed: Int
    ) {
        val comp = composer as X.s_2
        comp.f0(-515487983)
        // A slot is filled only when the caller left its bits in changed empty: topNumber 1–2,
        // bottomNumber 4–5, sideNumber 7–8, dailyGainSign 10–11, localDailyGain 13–14, modifier
        // 16–17.
        var dirty = if ((changed and 6) == 0) (if (comp.e(topNumber)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.e(bottomNumber)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.e(sideNumber)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (comp.g(dailyGainSign)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (comp.d(localDailyGain)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (comp.g(modifier)) 131072 else 65536)
        }
        // Uses the same mask test as drawSaveRemoveRow: false only when bit 0 is clear and all six
        // slots hold their lower flag, which sums to 74898.
        if (comp.V(dirty and 1, (0x12493 and dirty) != 74898)) {
            val padded = G.J_2.s(modifier, 0.0f, 0.0f, 0.0f, 19 * localDailyGain, 7)
            val centerAlignment = l0.b_2.k
            val columnPolicy: Z_2 = G.X_2.a(G.i_2.g(30 * localDailyGain), centerAlignment, comp, 48)
            val keyHash = comp.T.hashCode()
            val locals: p0_2 = comp.m()
            val materialized = q4.f_2.H(comp, padded)
            val nodeFactory = L0.g_2.b
            comp.h0()
            if (comp.S) {
                comp.l(nodeFactory)
            } else {
                comp.r0()
            }
            val setMeasurePolicy = L0.g_2.f
            X.t.F(setMeasurePolicy, comp, columnPolicy)
            val setLocals = L0.g_2.e
            X.t.F(setLocals, comp, locals)
            val setKeyHash = L0.g_2.g
            X.t.w(comp, keyHash, setKeyHash)
            val applyKeyHash = L0.g_2.h
            X.t.B(comp, applyKeyHash)
            val setModifier = L0.g_2.d
            X.t.F(setModifier, comp, materialized)
            val white = s0.t.d
            val largeSize = 18 * localDailyGain
            val largeFontSize = ae.b_2.G(4294967296L, largeSize)
            val font = AppFonts.primaryFont
            val bold = Y0.t.h
            val shadow: s0.O_2 = TextShadows.numberShadow
            ui.surface.S_2.b(topNumber.toString(), null, white, largeFontSize, bold, font, 0L, null, 0L, 0, false, 0, 0, null,
                V0.L_2(0L, null, null, 0L, shadow, 0L, 16769023), comp, 1769856, 1572864, 65426)
            val rowArrangement = G.i_2.g(2 * localDailyGain)
            val base = l0.j_2.a
            val rowPolicy: Z_2 = G.X_2.a(rowArrangement, centerAlignment, comp, 48)
            val rowKeyHash = comp.T.hashCode()
            val rowLocals: p0_2 = comp.m()
            // The inner row is built on the bare l0.j_2.a, so neither the caller's modifier nor
            // the bottom padding applies to it.
            val rowMaterialized = q4.f_2.H(comp, base)
            comp.h0()
            if (comp.S) {
                comp.l(nodeFactory)
            } else {
                comp.r0()
            }
            X.t.F(setMeasurePolicy, comp, rowPolicy)
            X.t.F(setLocals, comp, rowLocals)
            // Key-hash handling for the inner row goes through z0_2.r, rather than the separate
            // X.t.w and X.t.B calls used for the outer container.
            z0_2.r(rowKeyHash, comp, setKeyHash, comp, applyKeyHash)
            X.t.F(setModifier, comp, rowMaterialized)
            // Matching is case-insensitive: "top" → "TOP" and "Bottom" → "BOT". Any other value is
            // cut to three characters and upper-cased, so "weekly" → "WEE". A null value yields
            // "".
            val labelColumn = when (dailyGainSign?.uppercase()) {
                "TOP" -> "TOP"
                "BOTTOM" -> "BOT"
                else -> dailyGainSign?.take(3)?.uppercase() ?: ""
            }
            val dimmed = s0.t.c(white, 0.7f)
            val labelFontSize = ae.b_2.G(4294967296L, 11 * localDailyGain)
            val medium = Y0.t.i
            ui.surface.S_2.b(labelColumn, null, dimmed, labelFontSize, medium, font, 0L, null, 0L, 0, false, 0, 0, null, null,
                comp, 1769856, 0, 130962)
            ui.surface.S_2.b(sideNumber.toString(), null, s0.t.c(white, 0.7f), ae.b_2.G(4294967296L, 12 * localDailyGain),
                medium, font, 0L, null, 0L, 0, false, 0, 0, null, null, comp, 1769856, 0, 130962)
            comp.q(true)
            ui.surface.S_2.b(bottomNumber.toString(), null, white, ae.b_2.G(4294967296L, largeSize), bold, font, 0L, null, 0L,
                0, false, 0, 0, null, V0.L_2(0L, null, null, 0L, shadow, 0L, 16769023), comp, 1769856, 1572864, 65426)
            comp.q(true)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = HeaderCellRestart(topNumber, bottomNumber, sideNumber, dailyGainSign, localDailyGain, modifier, changed)
        }
    }

    /**
     * Draws a 44-high pill holding a bar chart, a gap of 6 and a string-resource label.
     * mRangeSelected swaps the palette. When selected, the background is s0.t.d and the content
     * uses the fixed value 4279045389L. Otherwise the background is 3037531405L and the content is
     * s0.t.d.
     */
    @JvmStatic
    fun drawToggleRow(mRangeSelected: Boolean, modifier: l0.m_2, composer: X.n_2, changed: Int) {
        val comp = composer as X.s_2
        comp.f0(1092411914)
        val dirty = (if (comp.h(mRangeSelected)) 4 else 2) or changed or (if (comp.g(modifier)) 32 else 16)
        if (comp.V(dirty and 1, (dirty and 0x13) != 18)) {
            val chartSize = q4.f_2.v(20.0f, comp)
            val fontSize = q4.f_2.w(21.0f, comp)
            val labelText = Gb.a_2.W(comp, 2131886412)
            val contentColor = if (mRangeSelected) s0.o_2.c(4279045389L) else s0.t.d
            val background = B.A_2.f(
                d0_2.f(modifier, q4.f_2.v(44.0f, comp)),
                if (mRangeSelected) s0.t.d else s0.o_2.c(3037531405L),
                M.f_2.a()
            )
            val verticalPadding = q4.f_2.v(4.0f, comp)
            val padded = G.J_2.p(background, q4.f_2.v(12.0f, comp), verticalPadding)
            val centerVertically = l0.b_2.k
            val rowPolicy: Z_2 = G.X_2.a(G.i_2.c, centerVertically, comp, 54)
            val keyHash = comp.T.hashCode()
            val locals: p0_2 = comp.m()
            val materialized = q4.f_2.H(comp, padded)
            val nodeFactory = L0.g_2.b
            comp.h0()
            if (comp.S) {
                comp.l(nodeFactory)
            } else {
                comp.r0()
            }
            X.t.F(L0.g_2.f, comp, rowPolicy)
            X.t.F(L0.g_2.e, comp, locals)
            X.t.w(comp, keyHash, L0.g_2.g)
            X.t.B(comp, L0.g_2.h)
            X.t.F(L0.g_2.d, comp, materialized)
            val base = l0.j_2.a
            // Passes changed = 0, so drawBarChart fills both of its slots itself. The chart is
            // drawn in contentColor, so it follows the same swap as the label.
            drawBarChart(0, contentColor, comp, d0_2.j(base, chartSize))
            G.J_2.e(comp, d0_2.l(base, q4.f_2.v(6.0f, comp)))
            val font = AppFonts.secondaryFont
            ui.surface.S_2.b(labelText, null, contentColor, fontSize, Y0.t.i, font, 0L, null, 0L, 0, false, 0, 0, null, null,
                comp, 1769472, 0, 130962)
            comp.q(true)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = ToggleRowRestart(mRangeSelected, modifier, changed, 0)
        }
    }

    /**
     * Shows image 2131231334 filling its bounds, at alpha 1.0 when mRangeSelected and 0.5
     * otherwise.
     */
    @JvmStatic
    fun drawCheckIcon(mRangeSelected: Boolean, modifier: l0.j_2, composer: X.n_2, changed: Int) {
        var iconModifier = modifier
        val comp = composer as X.s_2
        comp.f0(1562015041)
        val dirty = (if (comp.h(mRangeSelected)) 4 else 2) or changed or 0x30
        if (comp.V(dirty and 1, (dirty and 0x13) != 18)) {
            iconModifier = l0.j_2.a
            val icon = q4.f_2.I(2131231334, comp, 0)
            val contentScale = J0.h_2.f
            val alpha = if (mRangeSelected) 1.0f else 0.5f
            B.A_2.b(icon, null, d0_2.c(iconModifier, 1.0f), null, contentScale, alpha, null, comp, 24632, 72)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = CheckIconRestart(mRangeSelected, iconModifier, changed, 0)
        }
    }

    /**
     * Stacks two "start-end" strings built by plain interpolation: 3 and 7 give "3-7", and -2 and
     * 5 give "-2-5". Both are bold at 16 × localDailyGain with numberShadow, spaced 62 ×
     * localDailyGain apart.
     */
    @JvmStatic
    fun drawRangeText(
        firstStart: Int,
        firstEnd: Int,
        secondStart: Int,
        secondEnd: Int,
        localDailyGain: Float,
        modifier: l0.m_2,
        composer: X.n_2,
        changed: Int
    ) {
        val comp = composer as X.s_2
        comp.f0(1185536482)
        // Uses the same slot layout as drawHeaderCell: a slot is filled only when the caller left
        // its bits in changed empty.
        var dirty = if ((changed and 6) == 0) (if (comp.e(firstStart)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.e(firstEnd)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.e(secondStart)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (comp.e(secondEnd)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (comp.d(localDailyGain)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (comp.g(modifier)) 131072 else 65536)
        }
        if (comp.V(dirty and 1, (0x12493 and dirty) != 74898)) {
            val padded = G.J_2.s(modifier, 0.0f, 0.0f, 0.0f, 19 * localDailyGain, 7)
            val centerAlignment = l0.b_2.k
            val columnPolicy: Z_2 = G.X_2.a(G.i_2.g(62 * localDailyGain), centerAlignment, comp, 48)
            val keyHash = comp.T.hashCode()
            val locals: p0_2 = comp.m()
            val materialized = q4.f_2.H(comp, padded)
            val nodeFactory = L0.g_2.b
            comp.h0()
            if (comp.S) {
                comp.l(nodeFactory)
            } else {
                comp.r0()
            }
            X.t.F(L0.g_2.f, comp, columnPolicy)
            X.t.F(L0.g_2.e, comp, locals)
            X.t.w(comp, keyHash, L0.g_2.g)
            X.t.B(comp, L0.g_2.h)
            X.t.F(L0.g_2.d, comp, materialized)
            val range1Text = "$firstStart-$firstEnd"
            val white = s0.t.d
            val textSize = 16 * localDailyGain
            val fontSize = ae.b_2.G(4294967296L, textSize)
            val font = AppFonts.primaryFont
            val bold = Y0.t.h
            val shadow: s0.O_2 = TextShadows.numberShadow
            ui.surface.S_2.b(range1Text, null, white, fontSize, bold, font, 0L, null, 0L, 0, false, 0, 0, null,
                V0.L_2(0L, null, null, 0L, shadow, 0L, 16769023), comp, 1769856, 1572864, 65426)
            val range2Text = "$secondStart-$secondEnd"
            ui.surface.S_2.b(range2Text, null, white, ae.b_2.G(4294967296L, textSize), bold, font, 0L, null, 0L, 0, false, 0,
                0, null, V0.L_2(0L, null, null, 0L, shadow, 0L, 16769023), comp, 1769856, 1572864, 65426)
            comp.q(true)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = RangeTextRestart(firstStart, firstEnd, secondStart, secondEnd, localDailyGain, modifier, changed)
        }
    }

    /**
     * Draws a track of height 8 across the full width, filled and bordered with s0.t.c(black,
     * 0.3f) on the same rectangle shape. Inside it sits a bar of height 8 in
     * AppColors.indicatorFill; alpha 0.25 fills a quarter of the width.
     */
    @JvmStatic
    fun drawIndicator(alpha: Float, dailyGain: Float, modifier: l0.m_2, composer: X.n_2, changed: Int) {
        val comp = composer as X.s_2
        comp.f0(-1003419100)
        // Only alpha (bits 1–2) and modifier (bits 7–8) get slots, each filled only when the
        // caller left those bits empty.
        var dirty = if ((changed and 6) == 0) (if (comp.d(alpha)) 4 else 2) or changed else changed
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.g(modifier)) 256 else 128)
        }
        // Mask 0x83 keeps bits 0, 1 and 7. The second argument is false only when these equal 130
        // = 2 + 128.
        if (comp.V(dirty and 1, (dirty and 0x83) != 130)) {
            val track = d0_2.e(
                d0_2.f(
                    G.J_2.s(modifier, q4.f_2.v(12.0f, comp), 0.0f, q4.f_2.v(12.0f, comp), q4.f_2.v(10.0f, comp), 2),
                    q4.f_2.v(8.0f, comp)
                ),
                1.0f
            )
            val black = s0.t.b
            val trackColor = s0.t.c(black, 0.3f)
            val rectangle: s0.L_2 = s0.o_2.b
            val background = B.A_2.f(track, trackColor, rectangle)
            val borderWidth = 1f
            // borderWidth is also passed to G.J_2.q when building the fill's modifier below, so
            // both use the same value.
            val bordered = B.A_2.g(borderWidth, s0.t.c(black, 0.3f), background, rectangle)
            val boxPolicy: J0.S_2 = G.n_2.d(l0.b_2.d, false)
            val keyHash = comp.T.hashCode()
            val locals: p0_2 = comp.m()
            val materialized = q4.f_2.H(comp, bordered)
            val nodeFactory = L0.g_2.b
            comp.h0()
            if (comp.S) {
                comp.l(nodeFactory)
            } else {
                comp.r0()
            }
            X.t.F(L0.g_2.f, comp, boxPolicy)
            X.t.F(L0.g_2.e, comp, locals)
            X.t.w(comp, keyHash, L0.g_2.g)
            X.t.B(comp, L0.g_2.h)
            X.t.F(L0.g_2.d, comp, materialized)
            // Filled part of the track, as wide as the given fraction.
            G.n_2.a(
                B.A_2.f(
                    d0_2.e(d0_2.f(G.J_2.q(borderWidth, 0.0f, 2, l0.j_2.a), q4.f_2.v(8.0f, comp)), alpha),
                    AppColors.indicatorFill,
                    rectangle
                ),
                comp,
                0
            )
            comp.q(true)
        } else {
            comp.Y()
        }
        val scope: u0_2? = comp.u()
        if (scope != null) {
            scope.d = IndicatorRestart(alpha, dailyGain, changed, modifier)
        }
    }
}
