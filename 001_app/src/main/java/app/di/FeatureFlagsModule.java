package app.di;

import K9.ImmutableMap;
import K9.u_2;
import app.consent.ConfirmDialogKt;
import app.navigation2.ActivityInjector;

public final class FeatureFlagsModule implements ActivityInjector, db.a_2, db.g_2, gb.GeneratedComponent {
    public final AppComponent module;
    public final ActivityComponent componentHolder;

    public FeatureFlagsModule(AppComponent moduleComponent, ActivityComponent activityComponent) {
        this.module = moduleComponent;
        this.componentHolder = activityComponent;
    }

    public final hb.b_2 createFlagSet() {
        // The 14 passed here matches the capacity given to the builder on the next line.
        u_2.c(14, "expectedSize");
        C0.a_2 intervals = new C0.a_2(14, 4);
        Boolean enabled = Boolean.TRUE;
        intervals.r("D5.e", enabled);
        intervals.r("D5.c0", enabled);
        intervals.r("A5.C", enabled);
        intervals.r("m5.a", enabled);
        intervals.r("z5.g", enabled);
        intervals.r("n5.t", enabled);
        intervals.r("o5.m", enabled);
        intervals.r("p5.B", enabled);
        intervals.r("s5.n", enabled);
        // These reads of MinWidthZero are unused; removing them changes nothing in the map.
        int minWidthZero = ConfirmDialogKt.MinWidthZero;
        intervals.r("B5.o", enabled);
        intervals.r("u5.t", enabled);
        intervals.r("x5.E", enabled);
        int minWidthZero2 = ConfirmDialogKt.MinWidthZero;
        intervals.r("B5.M", enabled);
        intervals.r("A5.U1", enabled);
        // The built map is immutable, so every flag set must be added before this call.
        ImmutableMap entries = intervals.e();
        return new hb.b_2(entries, 0);
    }
}
