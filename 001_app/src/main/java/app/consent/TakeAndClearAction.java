/*
 * Moves a document status from one state to another, clears the source, and then calls the close
 * callback; both modes behave alike.
 */
package app.consent;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class TakeAndClearAction implements Function0 {
    public final int mode;
    public final Function0 $onClose;
    public final MutableState $reason;
    public final MutableState resetSearch;

    public TakeAndClearAction(Function0 function0, MutableState mutableState, MutableState mutableState2, int i) {
        this.mode = i;
        this.$onClose = function0;
        this.resetSearch = mutableState;
        this.$reason = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableState mutableState = this.resetSearch;
                // A null source value passes the cast and is copied as null.
                ConnectingStatus connectingStatus = (ConnectingStatus) mutableState.getValue();
                // The value is copied before the source is cleared below; reversing these two
                // steps would store null instead.
                this.$reason.setValue(connectingStatus);
                mutableState.setValue(null);
                // Runs last, so the callback sees the status already moved and the source already
                // set to null.
                this.$onClose.invoke();
                return Unit.INSTANCE;
            default:
                MutableState mutableState2 = this.resetSearch;
                ConnectingStatus connectingStatus2 = (ConnectingStatus) mutableState2.getValue();
                this.$reason.setValue(connectingStatus2);
                mutableState2.setValue(null);
                this.$onClose.invoke();
                return Unit.INSTANCE;
        }
    }
}
