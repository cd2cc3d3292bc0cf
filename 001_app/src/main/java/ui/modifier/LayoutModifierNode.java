/*
 * A modifier node that U flags. While flagged and attached, measureIntrinsicSize combines a rect
 * from a supplied action with a packed position taken from nodeCoordinates.h against the layout
 * node. d0 runs a ModifierSuspendLambda over the node, the layout node and the action.
 */
package ui.modifier;

import A5.L0_2;

import C.i_2;

import J0.x_2;

import L0.g0_2;
import L0.w_2;

import dd.B_2;

import l0.l_2;

import coroutines.C_2;

public final class LayoutModifierNode extends l_2 implements P0.a_2, w_2 {
    public i_2 state;
    /**
     * Set to true by U; measureIntrinsicSize returns null until it is set.
     */
    public boolean needsRemeasure;

    @Override
    public final void U(x_2 coords) {
        needsRemeasure = true;
    }

    // Null unless this node is attached and placed, the coordinates are attached and the provider yields a rect
    public static final r0.b_2 measureIntrinsicSize(LayoutModifierNode node, g0_2 layoutNode, F0.e_2 dispatchAction) {
        r0.b_2 rect = null;
        if (!node.isAttached() || !node.needsRemeasure) {
            return null;
        }
        g0_2 nodeCoordinates = L0.l_2.r(node);
        g0_2 layoutNode2 = !layoutNode.q() ? null : layoutNode;
        if (layoutNode2 == null) {
            return null;
        }
        r0.b_2 rect2 = (r0.b_2) dispatchAction.invoke();
        if (rect2 != null) {
            r0.b_2 rect3 = nodeCoordinates.h(layoutNode2, false);
            // Packs rect3.a as raw float bits in the high 32 bits and rect3.b in the low 32 bits.
            // Masking b stops its sign bit from filling the high half. For a = 1.0f and b = 0f the
            // long is 0x3F80000000000000.
            long x = Float.floatToRawIntBits(rect3.a);
            rect = rect2.e((Float.floatToRawIntBits(rect3.b) & 0xffffffffL) | (x << 32));
        }
        return rect;
    }

    @Override
    public final boolean getShouldAutoInvalidate() {
        return false;
    }

    @Override
    public final Object d0(g0_2 layoutNode, F0.e_2 dispatchAction, wb.i_2 suspendLambda) {
        L0_2 taskLambda = new L0_2(this, layoutNode, dispatchAction, 7);
        Object result = B_2.h(new ModifierSuspendLambda(this, layoutNode, dispatchAction, taskLambda, null), (ub.d_2) suspendLambda);
        // The result of B_2.h is returned as is only when it equals vb.a_2.a; any other result
        // becomes C_2.a.
        return result == vb.a_2.a ? result : C_2.a;
    }
}
