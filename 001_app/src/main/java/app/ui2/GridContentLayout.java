/*
 * Replays an AppContextHolder.layoutList call from arguments captured at construction each time it
 * is invoked with a Composer, and returns Unit to fit a two-argument function type. Every captured
 * field is final, so every replay uses the same inputs and only the composer changes. Two stored
 * integers are turned into changed flags on each call, and a third is forwarded unchanged.
 */
package app.ui2;

import app.align.HorizontalAlignment;
import app.align.Modifier;
import app.align.VerticalAlignment;
import app.base.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import app.compat.FlingPolicy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.holders.AppContextHolder;
import app.spacing.ContentPadding;
import app.spacing.HorizontalArrangement;
import app.spacing.VerticalArrangement;
import app.ui.GestureState;

public final class GridContentLayout implements Function2 {



    public final Modifier modifier;
    public final LazyItemsFactory factory;
    public final ContentPadding holder;
    public final boolean flag;
    public final FlingPolicy padding;
    public final boolean scrollEnabled;
    public final GestureState gestureState;
    public final HorizontalAlignment alignment;
    public final VerticalArrangement lazyState;
    public final VerticalAlignment arrangement;
    public final HorizontalArrangement gridState;
    public final Function1 onLayout;
    /**
     * count and spacing are read only as the sources of the two changed-flag values, and
     * crossAxisSize only as the call's final argument.
     */
    public final int count;
    public final int spacing;
    public final int crossAxisSize;

    public GridContentLayout(Modifier modifier,
                             LazyItemsFactory factory,
                             ContentPadding holder,
                             boolean flag,
                             FlingPolicy padding,
                             boolean scrollEnabled,
                             GestureState gestureState,
                             HorizontalAlignment alignment,
                             VerticalArrangement lazyState,
                             VerticalAlignment arrangement,
                             HorizontalArrangement gridState,
                             Function1 onLayout,
                             int count,
                             int spacing,
                             int crossAxisSize) {
        this.modifier = modifier;
        this.factory = factory;
        this.holder = holder;
        this.flag = flag;
        this.padding = padding;
        this.scrollEnabled = scrollEnabled;
        this.gestureState = gestureState;
        this.alignment = alignment;
        this.lazyState = lazyState;
        this.arrangement = arrangement;
        this.gridState = gridState;
        this.onLayout = onLayout;
        this.count = count;
        this.spacing = spacing;
        this.crossAxisSize = crossAxisSize;
    }


    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        // Only the first value gets its lowest bit set before conversion, so count 4 becomes 5;
        // spacing is converted as stored.
        int changed = ComposerKt.updateChangedFlags(this.count | 1);
        int changedSecond = ComposerKt.updateChangedFlags(this.spacing);
        Function1 onConfigured = onLayout;
        int secondCrossAxisIndex = crossAxisSize;
        // Passes the arguments in field order, except that the composer and the two converted flag
        // values come just before crossAxisSize.
        AppContextHolder.layoutList(modifier, factory, holder, flag, padding, scrollEnabled, gestureState, alignment, this.lazyState, arrangement, gridState, onConfigured, composer, changed, changedSecond, secondCrossAxisIndex);
        return Unit.INSTANCE;
    }
}
