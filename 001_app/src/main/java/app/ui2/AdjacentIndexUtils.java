/*
 * Computes the index just outside the visible window of a lazy list or grid, either before the
 * first visible item or after the last. It works along the item axis or the cross axis.
 */
package app.ui2;

import app.collections.CollectionsKt;
import app.compat.Orientation;
import app.lazygrid.ConnectingStatus;
import app.lazygrid.ControllerStatus;

import java.util.List;

public final class AdjacentIndexUtils {
    public int lineIndex;
    public int itemIndex;
    public float fraction;
    public Object payload;
    public boolean reverse;


    public static int findAdjacentItemIndex(ControllerStatus lineInfo, boolean reverse) {
        // Reverse takes the last visible item plus one; otherwise it takes the first visible item
        // minus one. With visible items 4 to 9 this gives 10 or 3. The result is not clamped, so
        // it can be -1 or past the end.
        int adjacentItemIndex = reverse ? ((ConnectingStatus) CollectionsKt.last((List) lineInfo.visibleItems))
                .index + 1
                : ((ConnectingStatus) CollectionsKt.first((List) lineInfo.visibleItems))
                .index - 1;
        return adjacentItemIndex;
    }

    public static int findAdjacentRowIndex(LayoutInfo layoutState, boolean reverse) {
        // Same rule, applied to the MeasuredItem list of a LayoutInfo.
        int adjacentRowIndex = reverse ? ((MeasuredItem) CollectionsKt.last((List) layoutState.visibleItems))
                .index + 1
                : ((MeasuredItem) CollectionsKt.first((List) layoutState.visibleItems))
                .index - 1;
        return adjacentRowIndex;
    }

    public static int findAdjacentCrossIndex(ControllerStatus lineInfo, boolean reverse) {
       ConnectingStatus targetLine = reverse ?
                (ConnectingStatus) CollectionsKt.last((List) lineInfo.visibleItems) :
                (ConnectingStatus) CollectionsKt.first((List) lineInfo.visibleItems);

        // Vertical orientation uses the row of the edge item and any other orientation uses its
        // column; a reverse edge item in row 2 yields 3.
        int adjacentCrossIndex = (reverse) ? (((lineInfo.orientation == Orientation.Vertical ? targetLine.row : targetLine.column) ) + 1) : (((lineInfo.orientation == Orientation.Vertical ? targetLine.row : targetLine.column) ) - 1);
        return adjacentCrossIndex;
    }


}
