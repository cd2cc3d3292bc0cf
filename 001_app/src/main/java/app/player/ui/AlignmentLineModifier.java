/*
 * Measures its single child with the incoming constraints. When the node is attached and the size
 * read from its PaddingKey value is positive, it grows the reported width and height to at least
 * that size in pixels. It then records half of the extra room on each axis as the horizontal and
 * vertical alignment lines. These offsets live in a map on the node and go to the layout result
 * together with a placement block for the child.
 */
package app.player.ui;

import layout.MeasureResult;
import layout.MeasureScope;
import layout.Measurable;
import layout.Placeable;

import placement.PlacementBlock;

import app.density.Dp;

import app.collections3.EmptyMap;

import java.util.LinkedHashMap;
import java.util.Map;

import modifier.ModifierNode;

import ui.node.LayoutModifierNode;
import ui.node.LayoutAwareNode;
import ui.node.NodeUtils;

public final class AlignmentLineModifier extends ModifierNode implements LayoutModifierNode, LayoutAwareNode {

    /**
     * Created on the first aligned pass and reused on later passes. Nothing here clears it, so its
     * entries stay from earlier passes.
     */
    public LinkedHashMap alignmentLines;

    @Override
    public MeasureResult measure_3p2s80s(MeasureScope measureScope, Measurable measurable, long constraints) {
        float base = ((Dp) NodeUtils.currentValue(this, AlignmentKeys.PaddingKey)).value;
        // negative sizes become zero; NaN is left as it is
        float minSize = base < 0 ? 0 : base;
        final Placeable placeable = measurable.measure(constraints);
        boolean needsAlignment = isAttached() && !Float.isNaN(minSize) && Dp.compare(minSize, 0) > 0;
        final int alignedPadding = !Float.isNaN(minSize) ? measureScope.dpToPx(minSize) : 0;
        int fWidth = needsAlignment ? Math.max(placeable.width, alignedPadding) : placeable.width;
        final int finalWidth = fWidth;
        int fHeight = needsAlignment ? Math.max(placeable.height, alignedPadding) : placeable.height;
        final int finalHeight = fHeight;
        if (needsAlignment) {
            LinkedHashMap lines = this.alignmentLines;
            if (lines == null) {
                lines = new LinkedHashMap(2);
                this.alignmentLines = lines;
            }
            // Half the extra room, rounded and clamped at zero. A 100 px wide child with a 144 px
            // minimum gives 22; a child wider than the minimum gives 0.
            int hRound = Math.round((float) (alignedPadding - placeable.width) / 2);
            lines.put(AlignmentKeys.HorizontalLine, hRound >= 0 ? hRound : 0);
            int vRound = Math.round((float) (alignedPadding - placeable.height) / 2);
            lines.put(AlignmentKeys.VerticalLine, vRound >= 0 ? vRound : 0);
        }
        Map map = this.alignmentLines;
        if (map == null) {
            map = EmptyMap.instance;
        }
        return measureScope.layout(
            finalWidth,
            finalHeight,
            map,
            new PlacementBlock(finalWidth, finalHeight, placeable)
        );
    }
}
