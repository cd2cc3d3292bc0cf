/*
 * Replays one of two composables: kinds 0 and 1 call IndicatorKt.ShowIndicator again with the
 * stored modifier, value and defaults mask, and kind 2 calls ChartComponents.drawBarChart with the
 * stored changed flags. The second invoke argument is cast to Integer but its value is not used.
 */
package app.chart;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import coroutines.Unit;

import kotlin.jvm.functions.Function2;

import ui.Modifier;

public final class IndicatorLambda implements Function2 {
    /**
     * Defaults mask for kinds 0 and 1, changed flags for kind 2.
     */
    public final int flags;
    public final int kind;
    public final long state;
    public final Modifier modifier;

    public IndicatorLambda(int i, long j, Modifier modifier) {
        this.kind = 2;
        this.modifier = modifier;
        this.state = j;
        this.flags = i;
    }

    /**
     * Kind comes from i3; the i argument is not stored, so kinds 0 and 1 replay with changed flags
     * rebuilt from 1 alone.
     */
    public IndicatorLambda(Modifier.Companion companion, long j, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = companion;
        this.state = j;
        this.flags = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                long j = this.state;
                int i = this.flags;
                // The cast holds because the first constructor always sets kind 2, so kinds 0 and
                // 1 come only from the constructor that takes a Modifier.Companion.
                IndicatorKt.ShowIndicator((Modifier.Companion) this.modifier, j, composer, updateChangedFlags, i);
                return Unit.instance;
            case 1:
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                long j2 = this.state;
                int i2 = this.flags;
                IndicatorKt.ShowIndicator((Modifier.Companion) this.modifier, j2, composer, updateChangedFlags2, i2);
                return Unit.instance;
            default:
                ((Integer) obj2).getClass();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = this.modifier;
                long j3 = this.state;
                ChartComponents.drawBarChart(updateChangedFlags3, j3, composer, modifier);
                return Unit.instance;
        }
    }
}
