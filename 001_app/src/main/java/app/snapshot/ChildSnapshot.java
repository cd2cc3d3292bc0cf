package app.snapshot;

import kotlin.jvm.functions.Function1;
import timing.Clock;

/**
 * Read-only snapshot nested under another snapshot, or under the global snapshot when it has no
 * parent. Most queries and recordModified go to that effective parent. The read observer is merged
 * at construction and again when nesting further, and no write observer is exposed.
 */
public final class ChildSnapshot extends Snapshot {
    public final Snapshot parent;
    public final boolean inherited;
    public final boolean propagates;

    /**
     * Falls back to the global snapshot when parent is null, so the delegating methods never
     * dereference null.
     */
    public final Snapshot parent() {
        Snapshot e = this.parent;
        return e == null ? SnapshotKt.globalSnapshot : e;
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 readObserver) {
        Function1 r = SnapshotKt.mergedReadObserver(readObserver, this.start, true);
        // A non-inherited child takes a plain nested snapshot from the parent and wraps it in a
        // transparent one that carries the merged observer. An inherited child passes the merged
        // observer straight to the parent.
        if (!this.inherited)
            return SnapshotKt.createTransparentSnapshotWithNoParentReadObserver(parent().takeNestedSnapshot(null), r, true);
        else
            return parent().takeNestedSnapshot(r);
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        // The parent is disposed too only when propagates is set and a parent exists.
        if (this.propagates && this.parent != null)
            parent.dispose();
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

    public Function1 start;

    @Override
    public final SnapshotIdSet d() {
        return parent().d();
    }

    @Override
    public final Function1 e() {
        return start;
    }

    @Override
    public final Function1 i() {
        return null;
    }

    public ChildSnapshot(Snapshot parent, Function1 readObserver, boolean inherited, boolean propagates) {
        var option3 = SnapshotKt.a;
        var poolStatus = SnapshotIdSet.EMPTY;
        // without a parent observer, the global snapshot's observer is merged in
        var option1 = parent == null ? null : parent.e();
        if (option1 == null)
            option1 = SnapshotKt.globalSnapshot.e;
        var option2 = SnapshotKt.mergedReadObserver(readObserver, option1, inherited);

        super(0L, poolStatus);

        this.parent = parent;
        this.inherited = inherited;
        this.propagates = propagates;
        this.start = option2;
        this.createdAt = Clock.now();
    }

    public final long createdAt;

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
}
