/*
 * Lookup array sized to C_2's values, in which slot 4 holds 1 and all other slots hold 0.
 */
package ui.node;

import L0.C_2;

public abstract class LayoutStateSwitchMap {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;
    static {
        int[] iArr = new int[C_2.values().length];
        // If C_2.Measuring is absent at runtime, the catch leaves every slot at 0.
        try {
            C_2 state = C_2.Measuring;
            iArr[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
