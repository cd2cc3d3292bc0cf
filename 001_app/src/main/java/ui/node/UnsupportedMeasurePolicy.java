/*
 * A base policy whose four members d, f, h and i each throw IllegalStateException with the stored
 * name as message. Any other members are left to subclasses.
 */
package ui.node;

import java.util.List;

public abstract class UnsupportedMeasurePolicy implements J0.S_2 {
    public final String name;

    public UnsupportedMeasurePolicy(String str) {
        this.name = str;
    }

    @Override
    public final int d(J0.s_2 scope, List list, int i) {
        // A null name makes toString throw NullPointerException here in place of the
        // IllegalStateException.
        throw new IllegalStateException(this.name.toString());
    }

    @Override
    public final int f(J0.s_2 scope, List list, int i) {
        throw new IllegalStateException(this.name.toString());
    }

    @Override
    public final int h(J0.s_2 scope, List list, int i) {
        throw new IllegalStateException(this.name.toString());
    }

    @Override
    public final int i(J0.s_2 scope, List list, int i) {
        throw new IllegalStateException(this.name.toString());
    }
}
