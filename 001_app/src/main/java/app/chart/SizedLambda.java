/*
 * Stores the arguments of one BadgeUi.BadgedContent call and replays it when invoked with a
 * Composer; the Integer argument is cast but not read.
 */
package app.chart;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import coroutines.Unit;

import kotlin.jvm.functions.Function2;

import app.model.ContentItem;

import ui.Modifier;

public final class SizedLambda implements Function2 {
    public final int $changed;
    public final boolean $showBadge;
    public final float $size;
    public final int $startX;
    public final ContentItem item;
    public final boolean enabled;
    public final Modifier gap;

    /**
     * Constructor arguments map in order to item, $showBadge, gap, enabled, $size, $changed and
     * $startX.
     */
    public SizedLambda(ContentItem contentItem, boolean z, Modifier modifier, boolean z2, float f, int i, int i2) {
        this.item = contentItem;
        this.$showBadge = z;
        this.gap = modifier;
        this.enabled = z2;
        this.$size = f;
        this.$changed = i;
        this.$startX = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ContentItem contentItem = this.item;
        boolean z = this.$showBadge;
        Modifier modifier = this.gap;
        boolean z2 = this.enabled;
        float f = this.$size;
        // $changed is ORed with 1 and adjusted by updateChangedFlags, while $startX is passed
        // unchanged as the final argument.
        BadgeUi.BadgedContent(contentItem, z, modifier, z2, f, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$startX);
        return Unit.instance;
    }
}
