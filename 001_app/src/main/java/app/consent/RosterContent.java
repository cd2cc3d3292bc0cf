/*
 * Builds one of two panels, chosen by variant: 0 or any other value. The two differ only in the
 * effect class, the KeyHandler mode, the string resources and the subtitle size. Each branch reads
 * two q0.w_2 focus values and passes X.t.f an effect object built with the first. It puts a
 * KeyHandler for onDismiss on the outer modifier and nests a column with ColorTokens border and
 * background. The column holds a title, a subtitle and two buttons that name each other's focus
 * values. The first button calls onConfirm; the second calls onDismiss, the same callback the
 * KeyHandler gets.
 */
package app.consent;

import app.hub.ReleaseStateJob;
import ui.theme.ColorTokens;
import ui.theme.TypographyTokens;

import G.d0_2;

import X.p0_2;

import androidx.fragment.app.z0_2;

public final class RosterContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;

    public RosterContent(kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, int i) {
        this.variant = i;
        this.onDismiss = function0;
        this.onConfirm = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    X.n_2 composer = (X.n_2) obj;
                    int changed = (Integer) obj2;
                    // The body runs only when V returns true. shouldRun is false only when the low
                    // two bits of changed equal 2: changed = 6 gives 6 & 3 = 2, so false, while
                    // changed = 7 gives 3, so true. Only bit 0 is passed as flags.
                    boolean shouldRun = (changed & 3) != 2;
                    int flags = changed & 1;
                    X.s_2 composerImpl = (X.s_2) composer;
                    boolean execute = composerImpl.V(flags, shouldRun);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    if (execute) {
                        Object remembered = composerImpl.S();
                        X.f_2 empty = X.m_2.a;
                        // Each S() result that equals the sentinel X.m_2.a is replaced by a new
                        // value from j6.o_2.k; any other result is cast and reused.
                        q0.w_2 primaryFocus = (q0.w_2) (remembered == empty ? j6.o_2.k(composerImpl) : remembered);
                        Object rememberedSecond = composerImpl.S();
                        q0.w_2 secondaryFocus = (q0.w_2) (rememberedSecond == empty ? j6.o_2.k(composerImpl) : rememberedSecond);
                        Object effect = composerImpl.S();
                        // The effect object is built only when S() yields the sentinel, and is
                        // then handed to o0. It takes primaryFocus, which is also the confirm
                        // button's own focus value, so RefreshAction's requestFocusOn call targets
                        // that button.
                        if (effect == empty) {
                            effect = new RefreshAction(primaryFocus, null);
                            composerImpl.o0(effect);
                        }
                        X.t.f((kotlin.jvm.functions.Function2) effect, composerImpl, unit);
                        l0.j_2 modifier = l0.j_2.a;
                        l0.m_2 background = B.A_2.f(d0_2.c(modifier, 1.0F), s0.t.c(s0.t.b, 0.2F), s0.o_2.b);
                        kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                        boolean dismissChanged = composerImpl.g(onDismiss);
                        Object keyHandler = composerImpl.S();
                        // A new KeyHandler in mode 0 is built when g(onDismiss) returns true or
                        // S() returned the sentinel, so a different onDismiss replaces the handler
                        // instead of leaving the old callback in place.
                        if (dismissChanged || keyHandler == empty) {
                            keyHandler = new KeyHandler(0, onDismiss);
                            composerImpl.o0(keyHandler);
                        }
                        l0.m_2 boxModifier = D0.d_2.e(background, (kotlin.jvm.functions.Function1) keyHandler);
                        J0.S_2 boxPolicy = G.n_2.d(l0.b_2.a, false);
                        // The hash is read from T before h0() and is later passed along with
                        // setHash and applyHash.
                        int boxHash = Long.hashCode(composerImpl.T);
                        p0_2 boxLocals = composerImpl.m();
                        l0.m_2 boxMaterialized = q4.f_2.H(composerImpl, boxModifier);
                        L0.h_2.A.getClass();
                        L0.f_2 nodeFactory = L0.g_2.b;
                        composerImpl.h0();
                        // After h0(), the field S picks between l(nodeFactory) and r0(); the
                        // column below makes the same choice with the same nodeFactory.
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        L0.e_2 setPolicy = L0.g_2.f;
                        // The setters run in the order policy, locals, hash, modifier; the column
                        // reuses the same setter objects in the same order.
                        X.t.F(setPolicy, composerImpl, boxPolicy);
                        L0.e_2 setLocals = L0.g_2.e;
                        X.t.F(setLocals, composerImpl, boxLocals);
                        Integer boxHashValue = boxHash;
                        L0.e_2 setHash = L0.g_2.g;
                        X.t.w(composerImpl, boxHashValue, setHash);
                        L0.d_2 applyHash = L0.g_2.h;
                        X.t.B(composerImpl, applyHash);
                        L0.e_2 setModifier = L0.g_2.d;
                        X.t.F(setModifier, composerImpl, boxMaterialized);
                        // The sizes 530 and 446 each pass through q4.f_2.v before d0_2.k, and so
                        // do the border, corner and padding values below.
                        l0.m_2 sized = d0_2.k(G.r_2.a.a(modifier, l0.b_2.e), q4.f_2.v(530.0F, composerImpl), q4.f_2.v(446.0F, composerImpl));
                        // The border call and the background call each get their own
                        // M.f_2.b(q4.f_2.v(24)). Both outlines use the value 24, so changing one
                        // without the other makes them differ.
                        l0.m_2 panel = G.J_2.o(B.A_2.f(B.A_2.g(q4.f_2.v(1.0F, composerImpl), ColorTokens.dialogBorder, sized,
                                M.f_2.b(q4.f_2.v(24.0F, composerImpl))), ColorTokens.dialogBackground, M.f_2.b(q4.f_2.v(24.0F, composerImpl))),
                                q4.f_2.v(60.0F, composerImpl));
                        G.v columnPolicy = G.u_2.a(G.i_2.c, l0.b_2.n, composerImpl, 54);
                        int columnHash = Long.hashCode(composerImpl.T);
                        p0_2 columnLocals = composerImpl.m();
                        l0.m_2 columnMaterialized = q4.f_2.H(composerImpl, panel);
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        X.t.F(setPolicy, composerImpl, columnPolicy);
                        X.t.F(setLocals, composerImpl, columnLocals);
                        // z0_2.r receives the same columnHash, setHash and applyHash that the
                        // outer node passed separately to X.t.w and X.t.B.
                        z0_2.r(columnHash, composerImpl, setHash, composerImpl, applyHash);
                        X.t.F(setModifier, composerImpl, columnMaterialized);
                        l0.m_2 titleModifier = d0_2.e(modifier, 1.0F);
                        String title = Gb.a_2.W(composerImpl, 2131886305);
                        long titleColor = ColorTokens.titleText;
                        Y0.l_2 fontFamily = TypographyTokens.fontFamily;
                        // The title uses size 36 with Y0.t.g, and the subtitle uses Y0.t.f; both
                        // get fontFamily and f1.k_2(3).
                        ui.surface.S_2.b(title, titleModifier, titleColor, q4.f_2.w(36.0F, composerImpl), Y0.t.g, fontFamily, 0L, new f1.k_2(3), 0L, 0, false, 0, 0,
                                null, null, composerImpl, 1769904, 0, 130448);
                        // j6.o_2.l is called with 30, 60 and 18, in that order, between the title,
                        // the subtitle, the first button and the second button.
                        j6.o_2.l(30.0F, composerImpl, modifier, composerImpl);
                        l0.m_2 subtitleModifier = d0_2.e(modifier, 1.0F);
                        // The subtitle size here is 21; the other variant uses 30 in the same
                        // call.
                        ui.surface.S_2.b(Gb.a_2.W(composerImpl, 2131886304), subtitleModifier, ColorTokens.bodyText, q4.f_2.w(21.0F, composerImpl), Y0.t.f, fontFamily, 0L,
                                new f1.k_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 1769904, 0, 130448);
                        j6.o_2.l(60.0F, composerImpl, modifier, composerImpl);
                        String confirmText = Gb.a_2.W(composerImpl, 2131886303);
                        l0.m_2 confirmModifier = d0_2.l(modifier, q4.f_2.v(410.0F, composerImpl));
                        q0.w_2 defaultFocus = q0.w_2.c;
                        // The confirm button has primaryFocus as its own value and secondaryFocus
                        // as its sixth argument. The dismiss button has secondaryFocus as its own
                        // value and primaryFocus as its fifth argument, so each refers to the
                        // other. Every remaining focus slot gets q0.w_2.c.
                        q4.f_2.b(confirmText, onConfirm, confirmModifier, primaryFocus, defaultFocus, secondaryFocus, defaultFocus, defaultFocus, false, false, false, composerImpl, 199680, 1792);
                        j6.o_2.l(18.0F, composerImpl, modifier, composerImpl);
                        // Both buttons pass 410 through q4.f_2.v into d0_2.l; the two calls differ
                        // in their first flag word, 199680 for confirm and 27648 for dismiss.
                        q4.f_2.b(Gb.a_2.W(composerImpl, 2131886302), onDismiss, d0_2.l(modifier, q4.f_2.v(410.0F, composerImpl)), secondaryFocus, primaryFocus, defaultFocus, defaultFocus, defaultFocus,
                                false, false, false, composerImpl, 27648, 1792);
                        // There is one q(true) for each of the two h0() calls, in reverse order:
                        // the column's first, then the outer node's.
                        composerImpl.q(true);
                        composerImpl.q(true);
                    } else {
                        // When V returns false, the whole body is skipped and Y() is called
                        // instead, so no S() reads or node calls take place.
                        composerImpl.Y();
                    }
                    return unit;
                }
            default:
                {
                    X.n_2 composer = (X.n_2) obj;
                    int changed = (Integer) obj2;
                    boolean shouldRun = (changed & 3) != 2;
                    int flags = changed & 1;
                    X.s_2 composerImpl = (X.s_2) composer;
                    boolean execute = composerImpl.V(flags, shouldRun);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    if (execute) {
                        Object remembered = composerImpl.S();
                        X.f_2 empty = X.m_2.a;
                        q0.w_2 primaryFocus = (q0.w_2) (remembered == empty ? j6.o_2.k(composerImpl) : remembered);
                        Object rememberedSecond = composerImpl.S();
                        q0.w_2 secondaryFocus = (q0.w_2) (rememberedSecond == empty ? j6.o_2.k(composerImpl) : rememberedSecond);
                        Object effect = composerImpl.S();
                        if (effect == empty) {
                            // Here the effect object is a ReleaseStateJob built with primaryFocus,
                            // created under the same sentinel check as in case 0.
                            effect = new ReleaseStateJob(primaryFocus, null);
                            composerImpl.o0(effect);
                        }
                        X.t.f((kotlin.jvm.functions.Function2) effect, composerImpl, unit);
                        l0.j_2 modifier = l0.j_2.a;
                        l0.m_2 background = B.A_2.f(d0_2.c(modifier, 1.0F), s0.t.c(s0.t.b, 0.2F), s0.o_2.b);
                        kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                        boolean dismissChanged = composerImpl.g(onDismiss);
                        Object keyHandler = composerImpl.S();
                        if (dismissChanged || keyHandler == empty) {
                            // KeyHandler mode 2 takes the place of the 0 used in case 0; the
                            // handler is rebuilt on the same g(onDismiss)-or-sentinel condition.
                            keyHandler = new KeyHandler(2, onDismiss);
                            composerImpl.o0(keyHandler);
                        }
                        l0.m_2 boxModifier = D0.d_2.e(background, (kotlin.jvm.functions.Function1) keyHandler);
                        J0.S_2 boxPolicy = G.n_2.d(l0.b_2.a, false);
                        int boxHash = Long.hashCode(composerImpl.T);
                        p0_2 boxLocals = composerImpl.m();
                        l0.m_2 boxMaterialized = q4.f_2.H(composerImpl, boxModifier);
                        L0.h_2.A.getClass();
                        L0.f_2 nodeFactory = L0.g_2.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        L0.e_2 setPolicy = L0.g_2.f;
                        X.t.F(setPolicy, composerImpl, boxPolicy);
                        L0.e_2 setLocals = L0.g_2.e;
                        X.t.F(setLocals, composerImpl, boxLocals);
                        Integer boxHashValue = boxHash;
                        L0.e_2 setHash = L0.g_2.g;
                        X.t.w(composerImpl, boxHashValue, setHash);
                        L0.d_2 applyHash = L0.g_2.h;
                        X.t.B(composerImpl, applyHash);
                        L0.e_2 setModifier = L0.g_2.d;
                        X.t.F(setModifier, composerImpl, boxMaterialized);
                        // The panel values here are 530 and 446, border 1, corner 24 and 60 for
                        // G.J_2.o, the same as in case 0.
                        l0.m_2 sized = d0_2.k(G.r_2.a.a(modifier, l0.b_2.e), q4.f_2.v(530.0F, composerImpl), q4.f_2.v(446.0F, composerImpl));
                        l0.m_2 panel = G.J_2.o(B.A_2.f(B.A_2.g(q4.f_2.v(1.0F, composerImpl), ColorTokens.dialogBorder, sized,
                                M.f_2.b(q4.f_2.v(24.0F, composerImpl))), ColorTokens.dialogBackground, M.f_2.b(q4.f_2.v(24.0F, composerImpl))),
                                q4.f_2.v(60.0F, composerImpl));
                        G.v columnPolicy = G.u_2.a(G.i_2.c, l0.b_2.n, composerImpl, 54);
                        int columnHash = Long.hashCode(composerImpl.T);
                        p0_2 columnLocals = composerImpl.m();
                        l0.m_2 columnMaterialized = q4.f_2.H(composerImpl, panel);
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        X.t.F(setPolicy, composerImpl, columnPolicy);
                        X.t.F(setLocals, composerImpl, columnLocals);
                        z0_2.r(columnHash, composerImpl, setHash, composerImpl, applyHash);
                        X.t.F(setModifier, composerImpl, columnMaterialized);
                        l0.m_2 titleModifier = d0_2.e(modifier, 1.0F);
                        String title = Gb.a_2.W(composerImpl, 2131886219);
                        long titleColor = ColorTokens.titleText;
                        Y0.l_2 fontFamily = TypographyTokens.fontFamily;
                        ui.surface.S_2.b(title, titleModifier, titleColor, q4.f_2.w(36.0F, composerImpl), Y0.t.g, fontFamily, 0L, new f1.k_2(3), 0L, 0, false, 0, 0,
                                null, null, composerImpl, 1769904, 0, 130448);
                        j6.o_2.l(30.0F, composerImpl, modifier, composerImpl);
                        l0.m_2 subtitleModifier = d0_2.e(modifier, 1.0F);
                        // The subtitle size is 30 here, against 21 in case 0; the title stays at
                        // 36 in both.
                        ui.surface.S_2.b(Gb.a_2.W(composerImpl, 2131886218), subtitleModifier, ColorTokens.bodyText, q4.f_2.w(30.0F, composerImpl), Y0.t.f, fontFamily, 0L,
                                new f1.k_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 1769904, 0, 130448);
                        j6.o_2.l(60.0F, composerImpl, modifier, composerImpl);
                        String confirmText = Gb.a_2.W(composerImpl, 2131886217);
                        l0.m_2 confirmModifier = d0_2.l(modifier, q4.f_2.v(410.0F, composerImpl));
                        q0.w_2 defaultFocus = q0.w_2.c;
                        // The focus wiring and the flag words 199680 and 27648 match case 0, so
                        // both variants link their buttons the same way.
                        q4.f_2.b(confirmText, onConfirm, confirmModifier, primaryFocus, defaultFocus, secondaryFocus, defaultFocus, defaultFocus, false, false, false, composerImpl, 199680, 1792);
                        j6.o_2.l(18.0F, composerImpl, modifier, composerImpl);
                        q4.f_2.b(Gb.a_2.W(composerImpl, 2131886216), onDismiss, d0_2.l(modifier, q4.f_2.v(410.0F, composerImpl)), secondaryFocus, primaryFocus, defaultFocus, defaultFocus, defaultFocus,
                                false, false, false, composerImpl, 27648, 1792);
                        // As in case 0, these two q(true) calls pair with the two h0() calls; Y()
                        // below is the skip path.
                        composerImpl.q(true);
                        composerImpl.q(true);
                    } else {
                        composerImpl.Y();
                    }
                    return unit;
                }
        }
    }
}
