/*
 * Measure policy that sizes a layout to its largest child.
 */
package app.window;

import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;
import layout.PlacementAction;

import app.collections3.EmptyMap;
import app.density.Constraints;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public static final MaxSizeMeasurePolicy INSTANCE = new MaxSizeMeasurePolicy();

    @Override // layout.MeasurePolicy
    public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
        int maxWidth = 0;
        int maxHeight = 0;
        ArrayList placeables = new ArrayList(measurables.size());
        int size = measurables.size();
        for (int index = 0; index < size; index++) {
            // Every child is measured with the same constraints. The result is the largest width
            // and the largest height seen, which may come from different children: 100x50 and
            // 80x120 give 100x120.
            Placeable placeable = ((Measurable) measurables.get(index)).performMeasure(constraints);
            maxWidth = Math.max(maxWidth, placeable.width);
            maxHeight = Math.max(maxHeight, placeable.height);
            placeables.add(placeable);
        }
        // With no children, the size comes from defaults derived from the incoming constraints
        // rather than 0x0.
        if (measurables.isEmpty()) {
            maxWidth = Constraints.defaultWidth(constraints);
            maxHeight = Constraints.defaultHeight(constraints);
        }
        PlacementAction placement = new PlacementAction(1, placeables);
        return scope.layout(maxWidth, maxHeight, EmptyMap.INSTANCE, placement);
    }
}
