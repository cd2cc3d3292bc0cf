/*
 * Makes one of two composable draw calls using stored layout values and a click action. The
 * Modifier-first constructor sets mode 1, which calls drawLiveButton; the String-first constructor
 * sets mode 0, which calls AccountMenuItem. Both targets receive the same values in the same
 * order, so only the called method differs.
 */
package app.consent;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.live.WatchPanelKt;
import androidx.compose.ui.Modifier;

public final class LayoutInvoker implements Function2 {
    public final Function0 action;
    public final int mode;
    public final Modifier modifier;
    public final int subtitleRes;
    public final String title;
    public final boolean trailingIcon;
    public final float untilOffset;
    public final float endAnchor;
    public final float scrollOffset;
    public final float valueOffset;
    public final int changed;

    /**
     * This constructor differs from the other one only in parameter order; both take the same
     * types.
     */
    public LayoutInvoker(Modifier modifier, String str, int i, boolean z, float f, float f2, float f3, float f4, Function0 function0, int i2) {
        this.mode = 1;
        this.modifier = modifier;
        this.title = str;
        this.subtitleRes = i;
        this.trailingIcon = z;
        // The four floats are stored in the order given and forwarded in that order, so swapping
        // two of them at a call site changes which value each target receives without any type
        // error.
        this.scrollOffset = f;
        this.valueOffset = f2;
        this.endAnchor = f3;
        this.untilOffset = f4;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The lowest bit is set on the stored flags before updateChangedFlags runs, and
                // the second invoke argument is only type-checked above.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // The floats and subtitleRes come first, then the flags, action, composer, title,
                // modifier and trailingIcon, which is the same order used for drawLiveButton
                // below.
                AccountScreenKt.AccountMenuItem(this.scrollOffset, this.valueOffset, this.endAnchor, this.untilOffset, this.subtitleRes, updateChangedFlags, this.action, composer, this.title, this.modifier, this.trailingIcon);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                WatchPanelKt.drawLiveButton(this.scrollOffset, this.valueOffset, this.endAnchor, this.untilOffset, this.subtitleRes, updateChangedFlags2, this.action, composer2, this.title, this.modifier, this.trailingIcon);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets mode 0, and any other mode sends invoke to the drawLiveButton branch.
     */
    public LayoutInvoker(String str, int i, boolean z, float f, float f2, float f3, float f4, Modifier modifier, Function0 function0, int i2) {
        this.mode = 0;
        this.title = str;
        this.subtitleRes = i;
        this.trailingIcon = z;
        this.scrollOffset = f;
        this.valueOffset = f2;
        this.endAnchor = f3;
        this.untilOffset = f4;
        this.modifier = modifier;
        this.action = function0;
        this.changed = i2;
    }
}
