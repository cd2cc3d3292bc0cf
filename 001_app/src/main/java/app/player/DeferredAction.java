/*
 * Deferred action whose classId picks one of three behaviours over the untyped first, second and
 * third references and the flag. Case 0 increments one of two counters and then calls w_2.a on
 * first. Case 1, when flag is set, reports an IxleLorOpen event for the current ContentItem and
 * sets a state to PlaybackState2.EASE_LIVE. Any other classId calls one of two callbacks once for
 * each character of a LoginUiState string.
 */
package app.player;

import X.Z_2;
import X.a0_2;
import X.h0_2;

import analytics.events.IxleLorOpen;

import app.auth2.LoginUiState;

import app.model.ContentItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import q0.w_2;

public final class DeferredAction implements Function0 {
    public final Object first;
    public final int classId;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public DeferredAction(boolean flag, Object arg1, Object arg2, Object arg3, int i) {
        this.classId = i;
        this.flag = flag;
        this.first = arg1;
        this.second = arg2;
        this.third = arg3;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                // The flag picks the counter. With flag set, second is read as an h0_2 and written
                // through PlayerUiKt.setCounter; otherwise third is updated in place. Example: a
                // count of 4 becomes 5.
                if (this.flag) {
                    Z_2 counter = (Z_2) this.second;
                    PlayerUiKt.setCounter(counter, ((h0_2) counter).h() + 1);
                } else {
                    h0_2 counter = (h0_2) this.third;
                    counter.i(counter.h() + 1);
                }
                // Runs after either increment, whatever the flag.
                w_2.a((w_2) this.first);
                return Unit.INSTANCE;
            case 1:
                if (this.flag) {
                    ContentItem info = (ContentItem) ((a0_2) this.second).getValue();
                    PlayerViewModel viewModel = (PlayerViewModel) this.first;
                    // With no current item the event is skipped, but the state still changes to
                    // EASE_LIVE.
                    if (info != null) {
                        String empty = "";
                        String uuid = info.uuid;
                        // A null uuid and a null gameId both become empty strings. Example: a
                        // gameId of 42 is sent as "42".
                        if (uuid == null) {
                            uuid = "";
                        }
                        Long gameId = info.gameId;
                        String gameIdText;
                        if (gameId != null) {
                            gameIdText = gameId.toString();
                        } else {
                            gameIdText = null;
                        }
                        String gameIdValue = gameIdText != null ? gameIdText : empty;
                        String id = info.id;
                        IxleLorOpen playerEvent = new IxleLorOpen(id, uuid, gameIdValue);
                        viewModel.analyticsTracker.track(playerEvent);
                    }
                    ((a0_2) this.third).setValue(PlaybackState2.EASE_LIVE);
                }
                return Unit.INSTANCE;
            default:
                boolean flag = this.flag;
                LoginUiState state = (LoginUiState) this.first;
                int v1 = 0;
                // The number of calls equals the string length. Example: an inputValue of "abc"
                // calls second three times, and an empty string calls nothing.
                if (flag) {
                    int v0_0 = state.inputValue.length();
                    for (; v1 < v0_0; v1 = v1 + 1) {
                        ((Function0) this.second).invoke();
                    }
                } else {
                    // Here the count comes from valueLength, and third is called once per
                    // character.
                    int v0_1 = state.valueLength.length();
                    for (; v1 < v0_1; v1 = v1 + 1) {
                        ((Function0) this.third).invoke();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
