/*
 * Adapts a LazyItemsFactory to the layout semantics interface by reporting sizes and estimated
 * scroll positions and by delegating scroll requests. The scroll estimates count each item before
 * the first visible one as 500 units.
 */
package app.ui2;

import app.base.Unit;
import androidx.compose.runtime.ComposerKt;
import app.callbacks.DerivedValue;
import app.compat.Orientation;
import app.lazylayout.LayoutSemanticsState;
import app.lazylayout.ScrollContinuation;
import app.player.ActionRunner;
import app.semantics.CollectionInfo;
import app.suspend.CoroutineSingletons;

public final class LazyItemsState implements LayoutSemanticsState {

    public final LazyItemsFactory factory;
    public final boolean reverseLayout;
    public final DerivedValue sizeState;

    public LazyItemsState(LazyItemsFactory factory, boolean reverseLayout) {
        this.factory = factory;
        this.reverseLayout = reverseLayout;
        sizeState = ComposerKt.derivedStateOf(new ActionRunner(factory, 10));
    }


    @Override
    public final int getItemCount() {
        LazyItemsFactory obj = factory;
        // Returns the main-axis extent of the packed viewport size rather than a count: the low 32
        // bits when vertical and the high 32 bits otherwise. A size packed with width 1080 in the
        // high half and height 1920 in the low half gives 1920 when vertical.
        int intValue = (int) (obj.layoutInfo().orientation == Orientation.Vertical ? obj.layoutInfo().viewportSize() & 0xffffffffL : obj.layoutInfo().viewportSize() >> 32);
        return intValue;
    }

    @Override
    public final float getScrollOffset() {
        LazyItemsFactory lazyListState = factory;
        // Computes index * 500 + offset, so first index 3 with offset 40 gives 1540.
        int intValue = (lazyListState.scrollPosition.indexState.getIntValue() * 100) * 5 + (lazyListState
                .scrollPosition.offsetState.getIntValue());
        return (float) intValue;
    }

    @Override
    public final int getMaxScrollOffset() {
        LazyItemsFactory obj = factory;
        // Returns the span between the layout's start and end offsets; start -20 and end 900 give
        // 920.
        return -obj.layoutInfo().startOffset + obj.layoutInfo().endOffset;
    }

    @Override
    public final float getViewportSize() {
        LazyItemsFactory lazyListState = factory;
        int firstIndex = lazyListState.scrollPosition.indexState.getIntValue();
        int firstOffset = lazyListState.scrollPosition.offsetState.getIntValue();
        // Adds 100 to the same estimate while forward scrolling is possible, so 1540 becomes 1640.
        // The result stays 100 above getScrollOffset until the end is reached.
        if (lazyListState.canScrollForward()) {
            return (float) (firstIndex * 500 + firstOffset) + 100;
        }
        return firstIndex * 500 + firstOffset;
    }

    @Override
    public final CollectionInfo collectionInfo() {
        DerivedValue obj = sizeState;

        CollectionInfo range;
        int intValue = ((Number) obj.getValue()).intValue();
        // Reverse layout puts the count in the first CollectionInfo argument and 1 in the second;
        // otherwise the two are swapped.
        if (this.reverseLayout) {
            range = new CollectionInfo(intValue, 1);
        } else {
            range = new CollectionInfo(1, intValue);
        }
        return range;
    }

    @Override
    public final Object scrollToItem(int index,
                          ScrollContinuation continuation) {
        Object suspendResult = LazyItemsFactory.scrollToItem(factory,
                index,
                continuation);
        // Passes the suspension marker through so the caller's coroutine suspends; any completed
        // result is replaced by Unit.
        if (suspendResult == CoroutineSingletons.SUSPENDED) {
            return suspendResult;
        }
        return Unit.INSTANCE;
    }
}
