/*
 * Builds a static table indexed by Proxy.Type ordinal, mapping DIRECT to 1 and HTTP to 2 and
 * leaving every other type at 0, so a switch can branch on the proxy type.
 */
package Kd;

import java.net.Proxy;

public abstract class b_2 {
    // Switch table for Proxy.Type
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] is = new int[Proxy.Type.values().length];
        // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 instead of
        // failing class initialization.
        try {
            is[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            is[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$java$net$Proxy$Type = is;
    }
}
