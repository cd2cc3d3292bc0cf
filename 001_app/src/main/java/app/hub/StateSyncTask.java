/*
 * Compose restart function: each invocation renders the hub screen again with the same captured
 * view models, detail flag and callbacks, using the Composer it is given.
 */
package app.hub;

import callbacks.ChangedFlags;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinbase.Unit;

public final class StateSyncTask implements Function2 {
    public final boolean $detailOpen;
    public final IxleLorViewModel $model;
    public final Function2 $onAction;
    public final Function0 $onPlayTap;
    public final Function0 $onRefreshTap;
    public final Function1 $onSelect;
    public final ShellViewModel $source;

    public StateSyncTask(ShellViewModel shellViewModel, IxleLorViewModel ixleLorViewModel, boolean z, Function2 function2, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.$source = shellViewModel;
        this.$model = ixleLorViewModel;
        this.$detailOpen = z;
        this.$onAction = function2;
        this.$onSelect = function1;
        this.$onPlayTap = function0;
        this.$onRefreshTap = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags handed to renderHubScreen come from ChangedFlags.update(1), not from the
        // incoming Integer argument.
        int changedFlags = ChangedFlags.update(1);
        Function0 function0 = this.$onPlayTap;
        Function0 function02 = this.$onRefreshTap;
        HubScreenKt.renderHubScreen(this.$source, this.$model, this.$detailOpen, this.$onAction, this.$onSelect, function0, function02, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
