/*
 * Keeps one canFocus flag in a static field shared by every instance. f writes it and a reads it,
 * and a throws if it runs before any f.
 */
package ui.node;

public final class FocusStateStore implements q0.p_2 {
    public static final FocusStateStore INSTANCE = new FocusStateStore();
    public static Boolean canFocusValue;

    @Override
    public final void f(boolean z) {
        canFocusValue = Boolean.valueOf(z);
    }

    @Override
    public final boolean a() {
        Boolean bool = canFocusValue;
        if (bool == null) {
            throw j6.o_2.c("canFocus is read before it is written");
        }
        return bool.booleanValue();
    }
}
