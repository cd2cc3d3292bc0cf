/*
 * Composable lambda that draws a radio button, selected when the expected number equals the stored
 * value.
 */
package com.valsafen.android.ui;

import compose.Composer;
import compose.ComposerImpl;
import coroutines.Unit;
import functions.Function2;
import material.RadioButtonKt;

public final class SelectedValueCheck implements Function2 {
    public final double value;
    /**
     * Boxed number compared against value; its runtime type decides whether it can ever match.
     */
    public final Number expected;

    public SelectedValueCheck(Number expected, double value) {
        this.expected = expected;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // Number.equals compares type as well as value, so only a Double can match. A Double
            // 1.0 matches value 1.0, but an Integer 1 or a Float 1.0f does not.
            RadioButtonKt.RadioButton(this.expected.equals(Double.valueOf(this.value)), null, false, null, composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.instance;
    }
}
