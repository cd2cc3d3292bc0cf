/*
 * A singleton that exposes fixed f_2, e_2 and d_2 constants under readable names, with static
 * getters that return the same values.
 */
package ui.node;

import L0.d_2;
import L0.e_2;
import L0.f_2;

public final class FocusProperties {
    public static final FocusProperties INSTANCE = new FocusProperties();
    /**
     * These read the f_2, e_2 and d_2 fields once, during class initialization.
     */
    public static final f_2 Enter = f_2.c;
    public static final f_2 Exit = f_2.b;
    public static final e_2 Next = e_2.d;
    public static final e_2 Previous = e_2.e;
    public static final e_2 Last = e_2.c;
    public static final e_2 First = e_2.b;
    public static final d_2 Default = d_2.b;

    public static e_2 getFirst() {
        return First;
    }

    public static e_2 getLast() {
        return Last;
    }

    public static e_2 getNext() {
        return Next;
    }

    public static e_2 getPrevious() {
        return Previous;
    }

    public static d_2 getDefault() {
        return Default;
    }

    public static f_2 getEnter() {
        return Enter;
    }
}
