/*
 * Exposes one color constant, built from a literal at class load.
 */
package ui.theme;

import s0.o_2;
import s0.t;

public abstract class ColorRoles {
    public static final long defaultContainer = o_2.b(0x14F1F1F1);

    static {
        int timestamp = t.i;
    }
}
