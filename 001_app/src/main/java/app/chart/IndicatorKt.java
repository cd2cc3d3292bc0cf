/*
 * Composable indicator that fills in a default size and registers an IndicatorLambda restart block
 * that calls it again with the same values.
 */
package app.chart;

import androidx.compose.runtime.Composer;
import app.callbacks.ComposerImpl;
import app.callbacks.ScopeUpdateHolder;

import graphics.ViewModelKt;

import app.media3.JsonPath;

import ui.Modifier;

public abstract class IndicatorKt {
    static {
        ViewModelKt.color(4280391411L);
    }

    public static final void ShowIndicator(Modifier.Companion modifier, long j, Composer composer, int i, int i2) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-466505907);
        // Bit 32 marks the size as changed, 16 as unchanged or defaulted.
        int i4 = i | 6 | ((i2 & 2) == 0 && composerImpl.changed(j) ? 32 : 16);
        // The OR above always sets bits 2 and 4, so shouldExecute gets false only when bit 16 is
        // set and bit 1 is clear: with i = 0 and a defaulted size, i4 = 22 and 22 & 19 = 18,
        // giving false; with a changed size, i4 = 38 and 38 & 19 = 2, giving true.
        if (composerImpl.shouldExecute(i4 & 1, (i4 & 19) != 18)) {
            composerImpl.startDefaults();
            if ((i & 1) != 0 && !composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
            } else {
                modifier = Modifier.Companion.INSTANCE;
                if ((i2 & 2) != 0) {
                    // Bit 2 of i2 marks the size as defaulted; it then becomes 20 passed through
                    // JsonPath.dpValue.
                    j = JsonPath.dpValue(20.0f, composerImpl);
                }
            }
            Modifier.Companion modifier2 = modifier;
            composerImpl.endDefaults();
            ScopeUpdateHolder endRestartGroup = composerImpl.endRestartGroup();
            if (endRestartGroup != null) {
                endRestartGroup.block = new IndicatorLambda(modifier2, j, i, i2, 0);
                return;
            }
            return;
        }
        composerImpl.skipToGroupEnd();
        ScopeUpdateHolder endRestartGroup2 = composerImpl.endRestartGroup();
        if (endRestartGroup2 != null) {
            endRestartGroup2.block = new IndicatorLambda(modifier, j, i, i2, 1);
        }
    }
}
