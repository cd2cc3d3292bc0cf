/*
 * Replays a layoutColumns call with arguments captured at construction each time it is invoked
 * with a Composer, and returns Unit so it fits a two-argument function type. The modifier,
 * factory, padding, arrangement, alignment, fling policy, reverse flag, gesture state and layout
 * callback are all final. Every replay therefore lays out with the same inputs, and only the
 * composer differs between calls.
 */
package app.ui2;

import app.align.Modifier;
import app.align.VerticalAlignment;
import app.base.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compat.FlingPolicy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.spacing.ContentPadding;
import app.spacing.HorizontalArrangement;
import app.text.TextLayoutUtils;
import app.ui.GestureState;

public final class ContentLayoutInvoker implements Function2 {

    public final Modifier modifier;
    public final LazyItemsFactory factory;
    public final ContentPadding holder;
    public final HorizontalArrangement gridState;
    public final VerticalAlignment alignment;
    public final FlingPolicy padding;
    public final boolean flag;
    public final GestureState gestureState;
    public final Function1 onLayout;
    public final int index;

    /**
     * index takes the last constructor argument; the second-to-last argument is not kept.
     */
    public ContentLayoutInvoker(Modifier modifier,
                             LazyItemsFactory factory,
                             ContentPadding holder,
                             HorizontalArrangement gridState,
                             VerticalAlignment alignment,
                             FlingPolicy padding,
                             boolean flag,
                             GestureState gestureState,
                             Function1 onLayout,
                             int index1,
                             int index2) {
        this.modifier = modifier;
        this.factory = factory;
        this.holder = holder;
        this.gridState = gridState;
        this.alignment = alignment;
        this.padding = padding;
        this.flag = flag;
        this.gestureState = gestureState;
        this.onLayout = onLayout;
        this.index =  index2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ComposerKt.updateChangedFlags(24577);
        // Copies the fields into locals and passes them unchanged, in the same order, followed by
        // the composer, the converted flags and the stored index.
        Modifier debugModifier = modifier;
        LazyItemsFactory customFactory = factory;
        ContentPadding selectionState = holder;
        HorizontalArrangement layoutState = gridState;
        VerticalAlignment gridAlignment = alignment;
        FlingPolicy gridPadding= padding;
        boolean reverseLayout = flag;
        GestureState scrollState = gestureState;
        Function1 onConfigured = onLayout;
        int parentIndex = index;
        TextLayoutUtils.layoutColumns(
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
                parentIndex
        );
        // The layout call's side effects are the result; the returned Unit only satisfies
        // Function2.
        return Unit.INSTANCE;
    }
}
