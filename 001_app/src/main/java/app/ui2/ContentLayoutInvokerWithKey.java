/*
 * Replays a layoutRows call with arguments captured at construction each time it is invoked with a
 * Composer, and returns Unit so it fits a two-argument function type. All captured inputs are
 * final, so every replay uses the same modifier, factory, padding, arrangement, alignment, fling
 * policy, reverse flag, gesture state and callback. Only the composer changes between calls.
 */
package app.ui2;

import app.align.HorizontalAlignment;
import app.align.Modifier;
import app.base.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compat.FlingPolicy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.spacing.ContentPadding;
import app.spacing.VerticalArrangement;
import app.text.TextLayoutUtils;
import app.ui.GestureState;

public final class ContentLayoutInvokerWithKey implements Function2 {

    public final Modifier modifier;
    public final LazyItemsFactory factory;
    public final ContentPadding holder;
    public final VerticalArrangement lazyState;
    public final HorizontalAlignment alignment;
    public final FlingPolicy padding;
    public final boolean flag;
    public final GestureState gestureState;
    public final Function1 onLayout;
    public final int index;
    public final int crossIndex;


    public ContentLayoutInvokerWithKey(Modifier modifier,
                             LazyItemsFactory factory,
                             ContentPadding holder,
                             VerticalArrangement lazyState,
                             HorizontalAlignment alignment,
                             FlingPolicy padding,
                             boolean flag,
                             GestureState gestureState,
                             Function1 onLayout,
                             int index1,
                             int index2) {
        this.modifier = modifier;
        this.factory = factory;
        this.holder = holder;
        this.lazyState = lazyState;
        this.alignment = alignment;
        this.padding = padding;
        this.flag = flag;
        this.gestureState = gestureState;
        this.onLayout = onLayout;
        // The first index feeds the changed flags, and the second is passed to layoutRows as its
        // last argument.
        this.index = index1;
        this.crossIndex =  index2;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Sets the lowest bit before conversion, so index 6 becomes 7 and index 7 stays 7.
        int changed = ComposerKt.updateChangedFlags(index | 1);
        Modifier debugModifier = modifier;
        LazyItemsFactory customFactory = factory;
        ContentPadding selectionState = holder;
        VerticalArrangement layoutState = lazyState;
        HorizontalAlignment gridAlignment = alignment;
        FlingPolicy gridPadding= padding;
        boolean reverseLayout = flag;
        GestureState scrollState = gestureState;
        Function1 onConfigured = onLayout;
        int crossAxisIndex = crossIndex;

        // Passes the arguments in field order, followed by the composer, the converted flags and
        // crossIndex.
        TextLayoutUtils.layoutRows(
                debugModifier,
                customFactory,
                selectionState,
                layoutState,
                gridAlignment,
                gridPadding,
                reverseLayout,
                scrollState,
                onConfigured,
                composer,
                changed,
                crossAxisIndex
        );
        return Unit.INSTANCE;
    }
}
