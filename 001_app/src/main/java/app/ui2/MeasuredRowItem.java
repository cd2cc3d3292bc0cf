/*
 * Measures one lazy-list item at a time and wraps the measured placeables in a MeasuredItem,
 * together with spacing, alignment, layout direction and the placement animator. The constructor
 * also derives child constraints that bound only the cross axis.
 */
package app.ui2;

import app.align.HorizontalAlignment;
import app.align.VerticalAlignment;
import app.lazylayout.MeasureScope;
import app.lazylayout.PlacementAnimator;
import app.measure.BaseMeasurer;
import app.units.ConstraintValues;
import app.units.Constraints;
import app.units.Direction;

import java.util.List;

public final class MeasuredRowItem extends BaseMeasurer {

    public final boolean isVertical;
    public final MeasureScope scope;
    public final int itemCount;
    public final int spacing;
    public final HorizontalAlignment alignment;
    public final VerticalAlignment arrangement;
    public final int crossAxisSize;
    public final int crossAxisAlign;
    public final long itemConstraints;
    public final LazyItemsFactory factory;
    public final LazyListItemProvider itemsProvider;
    /**
     * Holds the same scope as the scope field; measure uses this field, and the layout direction
     * comes from the other.
     */
    public final MeasureScope measureScope;
    public final long constraints;

    public MeasuredRowItem(long constraints,
                           boolean isVertical,
                           LazyListItemProvider itemsProvider,
                           MeasureScope scope,
                           int itemCount,
                           int spacing,
                           HorizontalAlignment alignment,
                           VerticalAlignment arrangement,
                           int crossAxisSize,
                           int crossAxisAlign,
                           long itemConstraints,
                           LazyItemsFactory factory) {

        super(2);
        this.isVertical = isVertical;
        this.scope = scope;
        this.itemCount = itemCount;
        this.spacing = spacing;
        this.alignment = alignment;
        this.arrangement = arrangement;
        this.crossAxisSize = crossAxisSize;
        this.crossAxisAlign = crossAxisAlign;
        this.itemConstraints = itemConstraints;
        this.factory = factory;
        this.itemsProvider = itemsProvider;
        this.measureScope = scope;

        // A vertical list limits width to the incoming maximum and leaves height unbounded; a
        // horizontal list limits height and leaves width unbounded.
        int i = isVertical ? ConstraintValues.maxWidth(constraints) : Integer.MAX_VALUE;
        int i2 = !isVertical ? ConstraintValues.maxHeight(constraints) : Integer.MAX_VALUE;
        this.constraints = Constraints.create(i, i2, 5);
    }

    /**
     * count is the item index, and key is the long value passed to measure and stored in the
     * result.
     */
    public final MeasuredItem measureRow(int count, long key) {
        LazyListItemProvider lazyListItemProvider = itemsProvider;
        // Content and content type are looked up for the same index before measuring.
        Object itemContent = lazyListItemProvider.getItem(count);
        Object contentType = lazyListItemProvider.itemsSource.getContentType(count);
        List measureResult = measure(measureScope, count, key);
        // Every item except the last carries spacing after it; with 5 items and spacing 8, items 0
        // to 3 get 8 and item 4 gets 0.
        int positionMultiplier = count == itemCount - 1 ? 0 : spacing;
        Direction layoutDirection = scope.layoutScope.getLayoutDirection();
        // The placement animator is read from the factory on every call.
        PlacementAnimator animator = factory.placementAnimator;

        MeasuredItem layoutItem = new MeasuredItem(count,
                measureResult,
                isVertical,
                alignment,
                arrangement,
                layoutDirection,
                crossAxisSize,
                crossAxisAlign,
                positionMultiplier,
                itemConstraints,
                itemContent,
                contentType,
                animator,
                key);
        return layoutItem;
    }
}
