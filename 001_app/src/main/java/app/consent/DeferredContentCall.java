/*
 * Captures the arguments for a later composable call and makes that call when invoked with a
 * composer and flags. The first constructor sets mode 0, which calls AccountScreen with two
 * profiles, an index, a document status, five callbacks and a modifier. The second constructor
 * sets mode 1, which hands its stored values to a ComposableLambda. Several fields are shared
 * between the modes and hold different types in each, so the casts in invoke depend on which
 * constructor chose the mode.
 */
package app.consent;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import app.model.UserProfile;
import app.model.UserProfile2;
import androidx.compose.ui.Modifier;

public final class DeferredContentCall implements Function2 {
    public final int changed;
    public final int mode;
    /**
     * Holds the Modifier in mode 0 and the Boolean in mode 1.
     */
    public final Object $state;
    public final Object account;
    public final Integer itemIndex;
    public final Object onAccept;
    /**
     * Holds a Function0 in mode 0 and an Integer in mode 1.
     */
    public final Object onDecline;
    public final Object onLast;
    public final Object onLogout;
    public final Object onOpenPrivacy;
    public final Object onOpenTerms;
    public final Object openAccountScreen;

    public DeferredContentCall(UserProfile userProfile, Integer num, UserProfile2 userProfile2, ConnectingStatus connectingStatus, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Modifier modifier, int i) {
        this.mode = 0;
        this.openAccountScreen = userProfile;
        this.itemIndex = num;
        this.account = userProfile2;
        this.onAccept = connectingStatus;
        this.onDecline = function0;
        this.onOpenPrivacy = function02;
        this.onOpenTerms = function03;
        this.onLogout = function04;
        this.onLast = function05;
        this.$state = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.$state;
                // The arguments follow the first constructor's parameter order, not the order in
                // which the fields are declared.
                AccountScreenKt.AccountScreen((UserProfile) this.openAccountScreen, this.itemIndex, (UserProfile2) this.account, (ConnectingStatus) this.onAccept, (Function0) this.onDecline, (Function0) this.onOpenPrivacy, (Function0) this.onOpenTerms, (Function0) this.onLogout, (Function0) this.onLast, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Unlike mode 0, the lowest bit is set on the result of updateChangedFlags rather
                // than on the stored flags before the call.
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
                ComposableLambda composableLambda = (ComposableLambda) this.openAccountScreen;
                Integer num = this.itemIndex;
                Integer num2 = (Integer) this.onDecline;
                Boolean bool = (Boolean) this.$state;
                // Nine values are passed in the order account, onAccept, itemIndex, onDecline, the
                // four remaining objects and then the Boolean, followed by the composer and flags.
                // For example, the second constructor's obj lands first and its num lands third.
                composableLambda.invoke(this.account, this.onAccept, num, num2, this.onOpenPrivacy, this.onOpenTerms, this.onLogout, this.onLast, bool, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    public DeferredContentCall(ComposableLambda composableLambda, Object obj, Object obj2, Integer num, Integer num2, Object obj3, Object obj4, Object obj5, Object obj6, Boolean bool, int i) {
        this.mode = 1;
        this.openAccountScreen = composableLambda;
        this.account = obj;
        this.onAccept = obj2;
        this.itemIndex = num;
        this.onDecline = num2;
        this.onOpenPrivacy = obj3;
        this.onOpenTerms = obj4;
        this.onLogout = obj5;
        this.onLast = obj6;
        this.$state = bool;
        this.changed = i;
    }
}
