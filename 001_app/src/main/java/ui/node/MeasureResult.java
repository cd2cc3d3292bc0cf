/*
 * An immutable measurement. Width, height, alignment lines and rulers are stored as given and
 * returned by their getters, while b runs the stored placement block.
 */
package ui.node;

import java.util.Map;

import L0.O_2;

public final class MeasureResult implements J0.T_2 {
    public final int height;
    public final O_2 owner;
    public final Map alignmentLines;
    public final F0.O_2 rulers;
    public final Eb.k_2 placementBlock;
    public final int width;

    public MeasureResult(int width, int height, Map alignmentLines, F0.O_2 rulers, Eb.k_2 placementBlock, O_2 owner) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
        this.placementBlock = placementBlock;
        this.owner = owner;
    }

    @Override
    public final Map a() {
        return this.alignmentLines;
    }

    @Override
    public final void b() {
        // The scope is read from owner.l at call time, so placement uses whatever that field holds
        // when b runs.
        J0.O_2 placementScope = this.owner.l;
        this.placementBlock.invoke(placementScope);
    }

    @Override
    public final Eb.k_2 c() {
        return this.rulers;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
