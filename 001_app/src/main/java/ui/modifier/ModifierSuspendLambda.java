/*
 * A two-argument suspend block that holds a LayoutModifierNode, a measurable, a block and a
 * lookahead block. create copies these into a new instance bound to a receiver. invokeSuspend then
 * hands them to two B_2.v calls in that receiver.
 */
package ui.modifier;

import A5.L0_2;

import Eb.n_2;

import L.b_2;
import L.c_2;

import L0.g0_2;

import dd.B_2;
import dd.z_2;

import m0.m_2;

import coroutines.C_2;

import coroutine.i_2;

public final class ModifierSuspendLambda extends i_2 implements n_2 {
    public Object L$0;
    public final F0.e_2 $block;
    public final L0_2 $lookaheadBlock;
    public final g0_2 $measurable;
    public final LayoutModifierNode this$0;

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call builds a fresh instance through create, so this instance's L$0 is never
        // overwritten.
        return ((ModifierSuspendLambda) create(obj, (ub.d_2) continuation)).invokeSuspend(C_2.a);
    }

    public ModifierSuspendLambda(LayoutModifierNode layoutModifierNode, g0_2 measurable, F0.e_2 block, L0_2 lookaheadBlock, ub.d_2 continuation) {
        super(2, continuation);
        this.this$0 = layoutModifierNode;
        this.$measurable = measurable;
        this.$block = block;
        this.$lookaheadBlock = lookaheadBlock;
    }

    @Override
    public final ub.d_2 create(Object obj, ub.d_2 continuation) {
        ModifierSuspendLambda lambda = new ModifierSuspendLambda(this.this$0, this.$measurable, this.$block, this.$lookaheadBlock, continuation);
        // The receiver is kept in L$0, and invokeSuspend casts it to z_2.
        lambda.L$0 = obj;
        return lambda;
    }

    // Starts both blocks in the receiver scope
    public final Object invokeSuspend(Object obj) {
        vb.a_2 coroutineSingletons = vb.a_2.a;
        m_2.w(obj);
        z_2 receiver = (z_2) this.L$0;
        // The first call gets the measurable and block, and the second gets only the lookahead
        // block. The second call's result is what gets returned.
        B_2.v(receiver, null, new b_2(this.this$0, this.$measurable, this.$block, null), 3);
        return B_2.v(receiver, null, new c_2(this.this$0, this.$lookaheadBlock, null), 3);
    }
}
