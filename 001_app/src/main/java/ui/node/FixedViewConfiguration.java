/*
 * Returns fixed constants from each of the four N0 members: 16.0f, 300, 400 and 0.
 */
package ui.node;

import M0.N0;

public final class FixedViewConfiguration implements N0 {
    @Override
    public final float e() {
        return 16.0f;
    }

    @Override
    public final long a() {
        return 300;
    }

    @Override
    public final long b() {
        return 400;
    }

    @Override
    public final long c() {
        return 0;
    }
}
