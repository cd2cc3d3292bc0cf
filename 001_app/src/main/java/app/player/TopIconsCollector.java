/*
 * Coroutine body that checks the current viewer focus index against a captured set of known
 * indices. When the index is not in the set, it calls PlayerOverlayActionsKt.setFocusedIconIndex
 * with 2 and, if the UI mode holder holds UiMode.TOP_ICONS, invokes an IconFocusAction over the
 * top icon requesters with 2.
 */
package app.player;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.util.Set;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TopIconsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Set $knownIndices;
    public final List $topIconRequesters;
    public final MutableIntState $viewerFocusIndex$delegate;
    public final MutableState $uiMode$delegate;

    public TopIconsCollector(Set knownIndices, List topIconRequesters, MutableIntState viewerFocusIndex$delegate, MutableState uiMode$delegate, Continuation continuation) {
        super(2, continuation);
        this.$knownIndices = knownIndices;
        this.$topIconRequesters = topIconRequesters;
        this.$viewerFocusIndex$delegate = viewerFocusIndex$delegate;
        this.$uiMode$delegate = uiMode$delegate;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TopIconsCollector(this.$knownIndices, this.$topIconRequesters, this.$viewerFocusIndex$delegate, this.$uiMode$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TopIconsCollector topIconsCollector = (TopIconsCollector) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        topIconsCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MutableIntState viewerFocusIndex = this.$viewerFocusIndex$delegate;
        int index = viewerFocusIndex.getIntValue();
        // The index is boxed as an Integer, so the set must hold Integer values for a match to be
        // found.
        Integer numValueOf = new Integer(index);
        // An index not seen before moves focus to the top icon row
        if (!this.$knownIndices.contains(numValueOf)) {
            // A known index leaves both the focus index and the icons untouched.
            PlayerOverlayActionsKt.setFocusedIconIndex(viewerFocusIndex, 2);
            // The mode is read after the index is set; in any other mode only the index changes.
            if ((UiMode) this.$uiMode$delegate.getValue() == UiMode.TOP_ICONS) {
                // A new IconFocusAction is built from the requester list and 1 on each such run
                // and called once with 2.
                new IconFocusAction(this.$topIconRequesters, 1).invoke(2);
            }
        }
        return Unit.INSTANCE;
    }
}
