/*
 * Stores the arguments of one of two composable calls and makes that call when invoked with a
 * composer. The constructor used fixes the mode: the String/Body constructor selects
 * ContentBlockRenderer.renderBody, and the Modifier/MutexHolder constructor selects
 * TextLayoutHelper.layout. The fields are shared between the modes and hold different types in
 * each, so invoke casts them back according to the mode.
 */
package app.consent;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Function;
import kotlin.Unit;
import app.model.Body;
import app.scroll.ScrollConfig;
import app.text.MutexHolder;
import app.text.TextLayoutHelper;
import androidx.compose.ui.Modifier;

public final class ConsentPage implements Function2 {
    public final int changed;
    public final int mode;
    /**
     * Holds the Body in mode 0 and the first ComposableLambda in mode 1. openAccountScreen,
     * deleteAccount and title are reused the same way, which is why they are typed Object or
     * Function.
     */
    public final Object account;
    public final boolean cancellationWarning;
    public final Function deleteAccount;
    public final Modifier modifier;
    public final Object openAccountScreen;
    public final Object title;

    public ConsentPage(String str, boolean z, Body body, String str2, Function0 function0, Modifier modifier, int i) {
        this.mode = 0;
        this.openAccountScreen = str;
        this.cancellationWarning = z;
        this.account = body;
        this.title = str2;
        this.deleteAccount = function0;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The second argument is only cast-checked above and its value is unused. The
                // stored flags are used instead, with the lowest bit set before updateChangedFlags
                // adjusts them.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                String str = (String) this.openAccountScreen;
                Modifier modifier = this.modifier;
                // These casts hold only when the String/Body constructor built this instance,
                // since only that constructor sets mode 0.
                ContentBlockRenderer.renderBody(str, this.cancellationWarning, (Body) this.account, (String) this.title, (Function0) this.deleteAccount, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // This branch is reached only through the second constructor, which stored a
                // MutexHolder here, a ScrollConfig in title, and two ComposableLambdas in account
                // and deleteAccount.
                MutexHolder mutexHolder = (MutexHolder) this.openAccountScreen;
                ComposableLambda composableLambda = (ComposableLambda) this.account;
                ComposableLambda composableLambda2 = (ComposableLambda) this.deleteAccount;
                TextLayoutHelper.layout(this.modifier, mutexHolder, this.cancellationWarning, (ScrollConfig) this.title, composableLambda, composableLambda2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets mode 1, and invoke routes any mode other than 0 to the layout branch.
     */
    public ConsentPage(Modifier modifier, MutexHolder mutexHolder, boolean z, ScrollConfig scrollConfig, ComposableLambda composableLambda, ComposableLambda composableLambda2, int i) {
        this.mode = 1;
        this.modifier = modifier;
        this.openAccountScreen = mutexHolder;
        this.cancellationWarning = z;
        this.title = scrollConfig;
        this.account = composableLambda;
        this.deleteAccount = composableLambda2;
        this.changed = i;
    }
}
