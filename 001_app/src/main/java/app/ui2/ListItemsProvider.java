/*
 * Exposes the item count, the visible index bounds and a span estimate, all read from a
 * LazyItemsFactory's current layout info.
 */
package app.ui2;

import app.collections.CollectionsKt;
import app.compat.Orientation;
import app.lazylayout.ItemsInfo;
import app.metrics.LayoutMetrics;

import java.util.Collection;
import java.util.List;

public final class ListItemsProvider implements ItemsInfo {

    public final LazyItemsFactory factory;

    public ListItemsProvider(LazyItemsFactory factory) {
        this.factory = factory;
    }

    @Override
    public final int getTotalCount() {
        LazyItemsFactory lazyListState = factory;
        int spanCount = lazyListState.layoutInfo().totalCount;
        return spanCount;
    }

    @Override
    public final int getLastVisibleIndex() {
        LazyItemsFactory lazyListState = factory;
        // Caps the last visible item's index at totalCount - 1, so index 12 with 10 items reports
        // 9.
        int index = Math.min(getTotalCount() - 1, ((MeasuredItem) CollectionsKt.last((List) lazyListState.layoutInfo().visibleItems)).index);
        return index;
    }

    @Override
    public final int getSpanCount() {
        LazyItemsFactory lazyListState = factory;
        // Reports 0 spans when no items are visible.
        if (((List) lazyListState.layoutInfo().visibleItems).isEmpty()) {
            return 0;
        }

        LayoutInfo layoutState = lazyListState.layoutInfo();
        // Takes the cross-axis viewport extent: the low 32 bits of the packed size when vertical
        // and the high 32 bits otherwise.
        int totalCross = (int) (layoutState.orientation == Orientation.Vertical ? layoutState.viewportSize() & 0xffffffffL : layoutState.viewportSize() >> 32);
        int crossSize = LayoutMetrics.itemSize(lazyListState.layoutInfo());

        if (crossSize != 0) {
            // Divides the viewport by the item size with integer division, so 1080 over 360 gives
            // 3 spans. An item size of 0, or a quotient below 1, falls back to 1 span.
            int calculatedSpans = (totalCross / crossSize);

            if (calculatedSpans >= 1) {
                return calculatedSpans;
            }
        }
        return 1;
    }

    @Override
    public final boolean hasItems() {
        LazyItemsFactory lazyListState = factory;
        // XOR with true negates isEmpty.
        return ((Collection) lazyListState.layoutInfo().visibleItems).isEmpty() ^ true;
    }

    @Override
    public final int getFirstVisibleIndex() {
        LazyItemsFactory lazyListState = factory;
        // Clamps a negative stored index to 0.
        int firstIndex =  Math.max(0, lazyListState
                .scrollPosition.indexState.getIntValue());
        return firstIndex;
    }
}
