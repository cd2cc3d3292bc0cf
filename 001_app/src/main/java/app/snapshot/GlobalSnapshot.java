/*
 * Root mutable snapshot. Nested snapshots are built by passing a SnapshotBlock to SnapshotKt.e,
 * dispose runs o() under the shared lock, and applying it directly is always refused.
 */
package app.snapshot;

import kotlin.jvm.functions.Function1;
import lambdas.ObserverLambda;

public final class GlobalSnapshot extends MutableSnapshot {

    @Override
    public final MutableSnapshot takeNestedMutableSnapshot(Function1 observer, Function1 observer2) {
        app.player.ItemContentFactory factory = new app.player.ItemContentFactory(7, observer, observer2);
        // The result of SnapshotKt.e is cast to MutableSnapshot, so a block that yields another
        // type fails with ClassCastException.
        Snapshot global = (Snapshot) SnapshotKt.e(new SnapshotBlock(factory, 0));
        return (MutableSnapshot) global;
    }

    @Override
    public final void dispose() {
        // Holding SnapshotKt.lock keeps o() from interleaving with other code that takes the same
        // lock.
        synchronized (SnapshotKt.lock) {
            o();
        }
    }

    @Override
    public final SnapshotApplyResult apply() {
        throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    @Override
    public final void m() {
        SnapshotKt.a();
    }

    @Override
    public final Snapshot takeNestedSnapshot(Function1 observer) {
        ObserverLambda observerLambda = new ObserverLambda(observer, 1);
        return (ReadonlySnapshot) SnapshotKt.e(new SnapshotBlock(observerLambda, 0));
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

    public GlobalSnapshot(long id, SnapshotIdSet pendingPins, Function1 readObserver, Function1 writeObserver) {
        super(id, pendingPins, readObserver, writeObserver);
    }
}
