package app.snapshot;

import collection.MutableScatterSet;
import kotlin.jvm.functions.Function1;
import timing.Clock;

/**
 * Mutable snapshot nested under another mutable snapshot, or under the global snapshot when parent
 * is null. It keeps its own merged read and write observers but forwards h, t, f, g, d,
 * recordModified, apply, m and x to the effective parent, so applying it applies that parent.
 * Nesting further either delegates to the parent or, when not inherited, wraps a new parent
 * snapshot in another NestedSnapshot.
 */
public final class NestedSnapshot extends MutableSnapshot {

    /**
     * May be null; parent() then substitutes the global snapshot.
     */
    public final MutableSnapshot parent;
    public final boolean inherited;
    public final boolean propagates;

    public final MutableSnapshot parent() {
        MutableSnapshot e = this.parent;
        return e == null ? SnapshotKt.globalSnapshot : e;
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 observer) {
        Function1 v = SnapshotKt.mergedReadObserver(observer, this.readObserver, true);
        // When not inherited, the parent's nested snapshot gets no extra observer, and a
        // transparent wrapper adds v on top, so the merged observer is seen only through the
        // wrapper.
        if (!inherited)
            return SnapshotKt.createTransparentSnapshotWithNoParentReadObserver(parent().takeNestedSnapshot(null), v, true);
        else
            return parent().takeNestedSnapshot(v);
    }

    @Override
    public final void dispose() {
        disposed = true;
        // The parent is disposed too only when propagates is true and a parent exists; a null
        // parent stands for the global snapshot, which is not disposed from here.
        if (propagates && parent != null)
            parent.dispose();
    }

    @Override
    public final int h() {
        return parent().h();
    }

    @Override
    public final void t(int i) {
        parent().t(i);
    }

    @Override
    public final boolean f() {
        return parent().f();
    }

    @Override
    public final long g() {
        return parent().g();
    }

    @Override
    public final void recordModified(StateObject observer) {
        parent().recordModified(observer);
    }

    public Function1 readObserver;
    public Function1 writeObserver;

    @Override
    public final SnapshotIdSet d() {
        return parent().d();
    }

    @Override
    public final Function1 e() {
        return readObserver;
    }

    @Override
    public final Function1 i() {
        return writeObserver;
    }

    public NestedSnapshot(MutableSnapshot parent, Function1 readObserver, Function1 writeObserver, boolean inherited, boolean propagates) {
        var option3 = SnapshotKt.a;
        var poolStatus = SnapshotIdSet.EMPTY;
        // without a parent observer, the global snapshot's observers are merged in
        var option1 = parent == null ? null : parent.y();
        if (option1 == null)
            option1 = SnapshotKt.globalSnapshot.e;
        var option2 = SnapshotKt.mergedReadObserver(readObserver, option1, inherited);
        // The write observer falls back to the global snapshot's f when there is no parent or its
        // i() is null, and is then merged with writeObserver.
        var option4 = parent == null ? null : parent.i();
        if (option4 == null)
            option4 = SnapshotKt.globalSnapshot.f;
        var option5 = SnapshotKt.mergedWriteObserver(writeObserver, option4);

        super(0L, poolStatus, option2, option5);

        this.parent = parent;
        this.inherited = inherited;
        this.propagates = propagates;
        // Copied from the inherited fields e and f after the super call.
        this.readObserver = this.e;
        this.writeObserver = f;
        this.createdAt = Clock.now();
    }

    public final long createdAt;

    @Override
    public final Function1 y() {
        return this.readObserver;
    }

    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 readObserver, Function1 writeObserver) {
        Function1 r = SnapshotKt.mergedReadObserver(readObserver, this.readObserver, true);
        Function1 s = SnapshotKt.mergedWriteObserver(writeObserver, this.writeObserver);

        // Example: a non-inherited snapshot asks its parent for a mutable snapshot ts that carries
        // only the write observer. It then wraps ts in a NestedSnapshot with inherited false and
        // propagates true, so disposing the wrapper also disposes ts.
        if (!inherited) {
            MutableSnapshot ts = parent().takeNestedMutableSnapshot(null, s);
            return new NestedSnapshot(ts, r, s, false, true);
        } else
            return parent().takeNestedMutableSnapshot(r, s);
    }

    @Override
    public final SnapshotApplyResult apply() {
        return parent().apply();
    }

    @Override
    public final void m() {
        parent().m();
    }

    @Override
    public final void B(MutableScatterSet v) {
        SnapshotApplyResult.l();
        throw null;
    }

    @Override
    public final void k() {
        SnapshotApplyResult.l();
        throw null;
    }

    @Override
    public final void l() {
        SnapshotApplyResult.l();
        throw null;
    }

    @Override
    public final void r(SnapshotIdSet pendingPins) {
        SnapshotApplyResult.l();
        throw null;
    }

    @Override
    public final void s(long l) {
        SnapshotApplyResult.l();
        throw null;
    }

    @Override
    public final MutableScatterSet x() {
        return parent().x();
    }
}
