/*
 * One-argument callback that writes an int into target, chosen by classId. Case 0 takes the low 32
 * bits of a k_2's field a; every other id passes an Integer to FollowScreenKt.updateSelectedIndex.
 */
package app.player;

import X.Z_2;
import X.h0_2;

import app.ui.follow.FollowScreenKt;

import app.density.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueConsumer implements Function1 {
    public final int classId;
    public final Z_2 target;

    public ValueConsumer(Z_2 recomposeScope, int i) {
        this.classId = i;
        this.target = recomposeScope;
    }

    @Override
    public final Object invoke(Object value) {
        switch (classId) {
            case 0:
                {
                    // low 32 bits of the packed value
                    int lowBits = (int) (((k_2) value).a & 4294967295L);
                    ((h0_2) this.target).i(lowBits);
                    return Unit.INSTANCE;
                }
            case 1:
                // Case 1 and the default branch do the same thing.
                FollowScreenKt.updateSelectedIndex(this.target, ((Integer) value).intValue());
                return Unit.INSTANCE;
            default:
                int index = ((Integer) value).intValue();
                FollowScreenKt.updateSelectedIndex(this.target, index);
                return Unit.INSTANCE;
        }
    }
}
