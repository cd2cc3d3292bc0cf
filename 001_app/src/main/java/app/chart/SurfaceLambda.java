/*
 * Captures the inputs of one TextLayoutUtils.drawSurface call and repeats that call each time it
 * is invoked with a Composer, ignoring the value of the Integer argument.
 */
package app.chart;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import coroutines.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import layout.TextLayoutUtils;

import app.model.ContentItem;

import ui.Modifier;

public final class SurfaceLambda implements Function2 {
    public final boolean primaryFlag;
    public final Function0 onFirstAction;
    public final Function0 onSecondAction;
    public final Function0 onThirdAction;
    public final ContentItem item;
    public final String text;
    public final float fraction;
    public final boolean secondaryFlag;
    public final boolean visible;
    public final Modifier modifier;

    /**
     * The trailing int is accepted but not stored; the three Function0 arguments become
     * onFirstAction, onSecondAction and onThirdAction in that order.
     */
    public SurfaceLambda(ContentItem contentItem, String str, boolean z, boolean z2, float f, boolean z3, Modifier modifier, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.item = contentItem;
        this.text = str;
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.fraction = f;
        this.visible = z3;
        this.modifier = modifier;
        this.onFirstAction = function0;
        this.onSecondAction = function02;
        this.onThirdAction = function03;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ContentItem contentItem = this.item;
        Function0 function0 = this.onSecondAction;
        Function0 function02 = this.onThirdAction;
        // Changed flags come from the fixed constant 196609 through updateChangedFlags, not from
        // any constructor value, and the three actions are passed in first, second, third order,
        // matching their field names.
        TextLayoutUtils.drawSurface(contentItem, this.text, this.primaryFlag, this.secondaryFlag, this.fraction, this.visible, this.modifier, this.onFirstAction, function0, function02, composer, RecomposeScopeImplKt.updateChangedFlags(196609));
        return Unit.instance;
    }
}
