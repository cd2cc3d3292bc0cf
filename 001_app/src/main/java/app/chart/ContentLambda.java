/*
 * Holds every argument of one JsonPath.Content call and replays that call when invoked with a
 * Composer and an Integer. The stored changed flags get their lowest bit set and go through
 * updateChangedFlags, while the stored $default value is passed on unchanged.
 */
package app.chart;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import coroutines.Unit;

import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.media3.JsonPath;

import ui.Modifier;

public final class ContentLambda implements Function2 {
    /**
     * Passed as the last argument of JsonPath.Content exactly as the constructor received it, with
     * no flag adjustment.
     */
    public final int $default;
    public final String $label;
    public final Function0 action;
    public final boolean checked;
    /**
     * Caller's changed bits; invoke ORs in 1 and runs the result through updateChangedFlags before
     * each replay.
     */
    public final int changed;
    public final Modifier modifier;
    public final FocusRequester firstFocusRequester;
    public final FocusRequester secondFocusRequester;
    public final FocusRequester thirdFocusRequester;
    public final FocusRequester fourthFocusRequester;
    public final FocusRequester fifthFocusRequester;
    public final boolean enabled;
    public final boolean selected;

    /**
     * Arguments map by position: the three booleans become enabled, selected and checked in that
     * order, i becomes changed and i2 becomes $default.
     */
    public ContentLambda(String str, Function0 function0, Modifier modifier, FocusRequester focusRequester, FocusRequester focusRequester2, FocusRequester focusRequester3, FocusRequester focusRequester4, FocusRequester focusRequester5, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.$label = str;
        this.action = function0;
        this.modifier = modifier;
        this.firstFocusRequester = focusRequester;
        this.secondFocusRequester = focusRequester2;
        this.thirdFocusRequester = focusRequester3;
        this.fourthFocusRequester = focusRequester4;
        this.fifthFocusRequester = focusRequester5;
        this.enabled = z;
        this.selected = z2;
        this.checked = z3;
        this.changed = i;
        this.$default = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; the Integer after it is cast, so a non-Integer
        // throws ClassCastException, but its value is never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        String str = this.$label;
        Function0 function0 = this.action;
        Modifier modifier = this.modifier;
        FocusRequester focusRequester = this.firstFocusRequester;
        FocusRequester focusRequester2 = this.secondFocusRequester;
        FocusRequester focusRequester3 = this.thirdFocusRequester;
        FocusRequester focusRequester4 = this.fourthFocusRequester;
        FocusRequester focusRequester5 = this.fifthFocusRequester;
        boolean z = this.enabled;
        boolean z2 = this.selected;
        boolean z3 = this.checked;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i = this.$default;
        // Argument order follows the constructor, with the composer inserted after the eleventh
        // value.
        JsonPath.Content(str, function0, modifier, focusRequester, focusRequester2, focusRequester3, focusRequester4, focusRequester5, z, z2, z3, composer, updateChangedFlags, i);
        return Unit.instance;
    }
}
