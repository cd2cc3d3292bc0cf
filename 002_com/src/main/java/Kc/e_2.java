/*
 * Adapts a captured ArrayList to Kotlin's Function0, so code expecting a no-argument supplier can
 * obtain the list; the stored int only chooses a switch branch.
 */
package Kc;

import java.util.ArrayList;

public final class e_2 implements kotlin.jvm.functions.Function0 {
    public final int a;
    public final ArrayList b;

    public e_2(int i, ArrayList list) {
        a = i;
        b = list;
    }

    @Override
    public final Object invoke() {
        // Every variant supplies the same list
        switch (a) {
            case 0:
                return b;
            case 1:
                return b;
            default:
                return b;
        }
    }
}
