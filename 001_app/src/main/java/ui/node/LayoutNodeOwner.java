/*
 * Extends J0.Q with access to the root, depth, measure policy and layout node, plus layout and
 * size change callbacks.
 */
package ui.node;

import L0.H_2;
import L0.s_2;

public interface LayoutNodeOwner extends J0.Q {
    LayoutNodeOwner getRoot();

    void onLayoutChanged();

    void onSizeChanged();

    void setMeasuredSize(F0.O_2 rulers);

    int getDepth();

    H_2 getMeasurePolicy();

    s_2 getLayoutNode();

    void requestLayout();
}
