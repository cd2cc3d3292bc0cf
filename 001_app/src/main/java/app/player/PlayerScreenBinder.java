/*
 * Re-invokes the ChannelList composable with the modifier, item list, selected id, focus requester
 * and callbacks captured at construction. The callbacks are passed in the order they were stored:
 * selection, back, next, previous, play, then item click.
 */
package app.player;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerScreenBinder implements Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final List $items;
    public final String $selectedId;
    public final androidx.compose.ui.focus.FocusRequester $focusRequester;
    public final Function1 $onItemSelected;
    public final Function0 $onBack;
    public final Function0 $onNext;
    public final Function0 $onPrev;
    public final Function0 $onPlay;
    public final Function1 $onItemClick;

    public PlayerScreenBinder(androidx.compose.ui.Modifier modifier, List list, String str, androidx.compose.ui.focus.FocusRequester focusRequester, Function1 onItemSelected, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function1 function1,
            int changed) {
        this.$modifier = modifier;
        this.$items = list;
        this.$selectedId = str;
        this.$focusRequester = focusRequester;
        this.$onItemSelected = onItemSelected;
        this.$onBack = function0;
        this.$onNext = function02;
        this.$onPrev = function03;
        this.$onPlay = function04;
        this.$onItemClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the Composer is taken from the arguments; the second argument is not read.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int iH = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(918555649);
        List list = this.$items;
        Function0 onPlay = this.$onPlay;
        Function1 onItemClick = this.$onItemClick;
        // Several callbacks share a type, so swapping back, next, previous or play here would
        // still compile but would route each action to the wrong handler.
        PlayerUiKt.ChannelList(this.$modifier, list, this.$selectedId, this.$focusRequester, this.$onItemSelected, this.$onBack, this.$onNext, this.$onPrev, onPlay, onItemClick, composer, iH);
        return Unit.INSTANCE;
    }
}
