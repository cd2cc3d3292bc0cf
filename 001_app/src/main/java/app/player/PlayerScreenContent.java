/*
 * Composable content for the player's channel list: it builds a key-handling Function1 and a
 * list-content builder and passes them with the list state to K8.b_2.d. Each of the two objects is
 * made anew only when a change check OR-ed into its flag is true or the value returned by S is
 * X.m_2.a; a new one is handed to o0. The KeyNavigationHandler gets the four navigation callbacks,
 * the viewer focus holder and the items; the ComposeOverlayFactory gets the items, labels,
 * selected id, click callback and the same holder.
 */
package app.player;

import app.ui3.KeyNavigationHandler;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenContent implements Function2 {
    public final float $spacing;
    public final Function0 $onBack;
    public final Function0 $onNext;
    public final Function0 $onPrev;
    public final Function0 $onPlay;
    public final List $items;
    public final I.z_2 $listState;
    public final List $labels;
    public final String $selectedId;
    public final Function1 $onItemClick;
    public final X.Z_2 $viewerFocusIndex$delegate;

    public PlayerScreenContent(float spacing, Function0 function0, Function0 function02, Function0 function03, Function0 function04, List list, I.z_2 listState, List list2, String str, Function1 onItemClick,
            X.Z_2 viewerFocusIndex$delegate) {
        this.$spacing = spacing;
        this.$onBack = function0;
        this.$onNext = function02;
        this.$onPrev = function03;
        this.$onPlay = function04;
        this.$items = list;
        this.$listState = listState;
        this.$labels = list2;
        this.$selectedId = str;
        this.$onItemClick = onItemClick;
        this.$viewerFocusIndex$delegate = viewerFocusIndex$delegate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        X.n_2 composer = (X.n_2) obj;
        int changed = (Integer) obj2;
        // Only the low two bits of changed decide shouldRun: e.g. 2 gives false, while 0, 1 or 3
        // give true; skipFlag keeps bit 0 alone.
        boolean shouldRun = (changed & 3) != 2;
        int skipFlag = changed & 1;
        X.s_2 composerImpl = (X.s_2) composer;
        // When V returns false nothing below is built and only Y is called.
        if (composerImpl.V(skipFlag, shouldRun)) {
            l0.m_2 modifier = B.A_2.l(G.d0_2.f(l0.j_2.a, this.$spacing));
            Function0 onBack = this.$onBack;
            boolean backChanged = composerImpl.g(onBack);
            Function0 onNext = this.$onNext;
            boolean nextChanged = backChanged | composerImpl.g(onNext);
            Function0 onPrev = this.$onPrev;
            boolean prevChanged = nextChanged | composerImpl.g(onPrev);
            Function0 onPlay = this.$onPlay;
            boolean playChanged = prevChanged | composerImpl.g(onPlay);
            List items = this.$items;
            // The flag ORs the checks for all four callbacks and the item list, so a true result
            // for any one of them yields a new KeyNavigationHandler.
            boolean keyHandlerStale = playChanged | composerImpl.i(items);
            Object keyHandler = composerImpl.S();
            // Compared by identity with the value returned by S, this is the second way a new
            // object gets built.
            X.f_2 empty = X.m_2.a;
            X.Z_2 viewerFocusIndex = this.$viewerFocusIndex$delegate;
            // Remembered key handler is rebuilt only when its inputs change
            if (keyHandlerStale || keyHandler == empty) {
                KeyNavigationHandler keyNavigationHandler = new KeyNavigationHandler(onBack, onNext, onPrev, onPlay, viewerFocusIndex, items);
                composerImpl.o0(keyNavigationHandler);
                keyHandler = keyNavigationHandler;
            }
            // The handler, new or reused, is cast to Function1 before it is combined with the
            // spacing-based modifier.
            l0.m_2 keyModifier = D0.d_2.e(modifier, (Function1) keyHandler);
            G.g_2 arrangement = G.i_2.g(15);
            boolean itemsChanged = composerImpl.i(items);
            List labels = this.$labels;
            boolean labelsChanged = itemsChanged | composerImpl.i(labels);
            String selectedId = this.$selectedId;
            // The non-short-circuit | makes every check run on every pass, even after an earlier
            // one is true, including those on the literals 1.0F and true.
            boolean inputsChanged = labelsChanged | composerImpl.g(selectedId) | composerImpl.d(1.0F) | composerImpl.h(true);
            Function1 onItemClick = this.$onItemClick;
            boolean contentStale = inputsChanged | composerImpl.g(onItemClick);
            Object content = composerImpl.S();
            if (contentStale || content == empty) {
                content = new ComposeOverlayFactory(items, labels, selectedId, onItemClick, viewerFocusIndex, 0);
                composerImpl.o0(content);
            }
            Function1 contentBuilder = (Function1) content;
            K8.b_2.d(keyModifier, this.$listState, null, arrangement, null, null, false, null, contentBuilder, composerImpl, 24576, 492);
        } else {
            composerImpl.Y();
        }
        return Unit.INSTANCE;
    }
}
